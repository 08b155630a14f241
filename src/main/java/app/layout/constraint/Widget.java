/*
 * Each widget owns four anchors fixed at construction. When the widget is added to a SolverSystem,
 * each anchor gets a variable named like parent.left. gone feeds allowedInBarrier so barriers can
 * skip hidden members.
 */
package app.layout.constraint;

import app.layout.solver.SolverSystem;

/**
 * A laid-out element. anchors are left, right, top, bottom; dimensionBehaviors are horizontal
 * and vertical, 3 meaning the size follows the constraints.
 */
public class Widget {
    public String debugName;
    public Widget parent;
    public boolean gone = false;
    public final Anchor left = new Anchor(this, "left");
    public final Anchor right = new Anchor(this, "right");
    public final Anchor top = new Anchor(this, "top");
    public final Anchor bottom = new Anchor(this, "bottom");
    public Anchor[] anchors = {left, right, top, bottom};
    public int[] dimensionBehaviors = {0, 0};

    public void addToSolver(SolverSystem system) {
        for (Anchor anchor : anchors) {
            // A second call replaces these variables and adds four more to the system.
            anchor.variable = system.createVariable(anchor);
        }
    }

    /** A gone widget is left out of a barrier that excludes gone widgets. */
    public boolean allowedInBarrier() {
        return !gone;
    }
}
