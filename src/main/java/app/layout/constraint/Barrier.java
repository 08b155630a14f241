/*
 * Turns a group of member widgets into solver equations that place a barrier edge relative to the
 * matching edge of each member. addToSolver first creates variables for the barrier's four edges
 * and then picks the edge given by direction. For each eligible member it adds an inequality
 * carrying a slack variable and a weighted equality tying that edge to the member's edge. Finally
 * it ties the opposite edge to the barrier edge with offset 0 and pulls the barrier toward the
 * parent's edges at different strengths.
 */
package app.layout.constraint;

import app.layout.solver.EquationRow;
import app.layout.solver.SolverSystem;
import app.layout.solver.Variable;

public final class Barrier extends GroupWidget {
    /**
     * Index into anchors as filled by addToSolver: 0 left, 1 right, 2 top, 3 bottom. Any other
     * value makes addToSolver create only the four edge variables and add no equations.
     */
    public int direction = 0;
    /**
     * When true every member widget is constrained; when false only members whose allowedInBarrier
     * returns true.
     */
    public boolean allowsGoneWidget = true;
    /**
     * Offset added to each member's edge in the barrier equations; for left and top barriers the
     * inequality uses it minus the member's own margin instead.
     */
    public int margin = 0;

    @Override
    public void addToSolver(SolverSystem container) {
        // Fills anchors so each index equals its direction code, which is what lets
        // anchors[direction] pick the barrier's edge below.
        this.anchors[0] = this.left;
        this.anchors[2] = this.top;
        this.anchors[1] = this.right;
        this.anchors[3] = this.bottom;

        // Every edge needs a solver variable before any equation below reads anchor.variable,
        // including the opposite edge tied at the end.
        for(int i = 0; i < this.anchors.length; ++i) {
            Anchor anchor = this.anchors[i];
            anchor.variable = container.createVariable(anchor);
        }

        if (this.direction >= 0 && this.direction < 4) {
            Anchor barrierAnchor = this.anchors[this.direction];
            // Set when an eligible member's size on the barrier's axis follows constraints and it
            // is anchored on both sides of that axis; the scan stops at the first such member.
            boolean hasMatchConstraintWidgets = false;

            for(int i = 0; i < this.widgetCount; ++i) {
                Widget widget = this.widgets[i];
                if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                    // a dimension behaviour of 3 means the size follows its constraints
                    if (this.direction == 0 || this.direction == 1) {
                        if (widget.dimensionBehaviors[0] == 3 && widget.left.target != null && widget.right.target != null) {
                            hasMatchConstraintWidgets = true;
                            break;
                        }
                    } else if ((this.direction == 2 || this.direction == 3) && widget.dimensionBehaviors[1] == 3 && widget.top.target != null && widget.bottom.target != null) {
                        hasMatchConstraintWidgets = true;
                        break;
                    }
                }
            }

            boolean hasHorizontalDependents = this.left.hasDependents() || this.right.hasDependents();
            boolean hasVerticalDependents = this.top.hasDependents() || this.bottom.hasDependents();
            boolean useRoundedMargin = false;
            // Strength 5 instead of 4 is chosen only when no such member exists and an edge on the
            // barrier's own axis has dependents, e.g. direction 3 with a dependent on top or
            // bottom and no match-constraint member gives 5.
            if (!hasMatchConstraintWidgets) {
                if (this.direction == 0 && hasHorizontalDependents) {
                    useRoundedMargin = true;
                } else if (this.direction == 2 && hasVerticalDependents) {
                    useRoundedMargin = true;
                } else if (this.direction == 1 && hasHorizontalDependents) {
                    useRoundedMargin = true;
                } else if (this.direction == 3 && hasVerticalDependents) {
                    useRoundedMargin = true;
                }
            }

            int strength = useRoundedMargin ? 5 : 4;

            for(int i = 0; i < this.widgetCount; ++i) {
                Widget widget = this.widgets[i];
                if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                    // Creates a fresh variable for the member's edge on the barrier side and
                    // stores it on that anchor, replacing whatever variable it held.
                    Variable src = container.createVariable(widget.anchors[this.direction]);
                    widget.anchors[this.direction].variable = src;
                    boolean connectToBarrier = false;
                    Anchor widgetAnchor = widget.anchors[this.direction];
                    // A member anchored to this barrier adds its own margin so that gap is kept;
                    // members anchored elsewhere contribute 0.
                    if (widgetAnchor.target != null && widgetAnchor.target.owner == this) {
                        connectToBarrier = true;
                    }

                    int anchorMargin = 0 + (connectToBarrier ? widgetAnchor.margin : 0);
                    // Right and bottom barriers get a greater-than row, left and top ones a
                    // lower-than row, with a slack of strength 0. Example: margin 8 and a member
                    // margin 4 give 12 for direction 1 but 8 - 4 = 4 for direction 0, while the
                    // equality below gets 12 in both cases.
                    if (this.direction != 0 && this.direction != 2) {
                        EquationRow row = container.createRow();
                        Variable slack = container.createSlackVariable();
                        slack.strength = 0;
                        row.setGreaterThan(barrierAnchor.variable, src, slack, this.margin + anchorMargin);
                        container.addConstraint(row);
                    } else {
                        EquationRow row = container.createRow();
                        Variable slack = container.createSlackVariable();
                        slack.strength = 0;
                        row.setLowerThan(barrierAnchor.variable, src, slack, this.margin - anchorMargin);
                        container.addConstraint(row);
                    }
                    // Weighted equality pulling the barrier edge onto this member's edge, at the
                    // strength chosen above.
                    container.addEquality(barrierAnchor.variable, src, this.margin + anchorMargin, strength);
                }
            }

            // The opposite edge is tied with offset 0 at strength 8, then the left or top edge is
            // tied to both parent edges on that axis: the parent edge opposite the barrier's side
            // at strength 4, the same side at 0.
            if (this.direction == 0) {
                container.addEquality(this.right.variable, this.left.variable, 0, 8);
                container.addEquality(this.left.variable, this.parent.right.variable, 0, 4);
                container.addEquality(this.left.variable, this.parent.left.variable, 0, 0);
            } else if (this.direction == 1) {
                container.addEquality(this.left.variable, this.right.variable, 0, 8);
                container.addEquality(this.left.variable, this.parent.left.variable, 0, 4);
                container.addEquality(this.left.variable, this.parent.right.variable, 0, 0);
            } else if (this.direction == 2) {
                container.addEquality(this.bottom.variable, this.top.variable, 0, 8);
                container.addEquality(this.top.variable, this.parent.bottom.variable, 0, 4);
                container.addEquality(this.top.variable, this.parent.top.variable, 0, 0);
            } else if (this.direction == 3) {
                container.addEquality(this.top.variable, this.bottom.variable, 0, 8);
                container.addEquality(this.top.variable, this.parent.top.variable, 0, 4);
                container.addEquality(this.top.variable, this.parent.bottom.variable, 0, 0);
            }

        }
    }

    @Override
    public String toString() {
        // Yields e.g. "[Barrier] b1 {w1, w2}", members in array order with separators only between
        // them.
        String result = "[Barrier] " + this.debugName + " {";

        for(int i = 0; i < this.widgetCount; ++i) {
            Widget widget = this.widgets[i];
            if (i > 0) {
                result = result + ", ";
            }

            result = result + widget.debugName;
        }

        result = result + "}";
        return result;
    }

    /**
     * Lets a barrier count as a member of another barrier whose allowsGoneWidget is false.
     */
    @Override
    public boolean allowedInBarrier() {
        return true;
    }
}
