/*
 * An anchor records its target and margin. connect raises a counter on the target so hasDependents
 * can tell whether anything attaches to it. The counter is never lowered. toString's owner.side
 * form names the solver variables.
 */
package app.layout.constraint;

import app.layout.solver.Variable;

/** One side of a widget, optionally attached to another anchor at a margin. */
public final class Anchor {
    public final Widget owner;
    public final String side;
    public Variable variable;
    public Anchor target;
    public int margin;
    private int dependents = 0;

    public Anchor(Widget owner, String side) {
        this.owner = owner;
        this.side = side;
    }

    public void connect(Anchor target, int margin) {
        this.target = target;
        this.margin = margin;
        target.dependents++;
    }

    /** True when another anchor is attached to this one. */
    public boolean hasDependents() {
        return dependents > 0;
    }

    @Override
    public String toString() {
        return owner.debugName + "." + side;
    }
}
