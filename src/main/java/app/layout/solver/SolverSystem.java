/*
 * Only records what widgets add, in call order. Every created variable goes to variables,
 * inequality rows go to rows once passed to addConstraint, and addEquality builds its equalities
 * itself.
 */
package app.layout.solver;

import java.util.ArrayList;

import app.layout.constraint.Anchor;

/** Collects the variables, inequality rows and equalities that widgets add. */
public final class SolverSystem {
    public final ArrayList<Variable> variables = new ArrayList<>();
    public final ArrayList<EquationRow> rows = new ArrayList<>();
    public final ArrayList<EquationRow> equalities = new ArrayList<>();
    private int slackCount = 0;

    public Variable createVariable(Anchor anchor) {
        Variable variable = new Variable(anchor.toString());
        variables.add(variable);
        return variable;
    }

    public Variable createSlackVariable() {
        // Slack names count from s1 in each system, one number per call.
        Variable slack = new Variable("s" + (++slackCount));
        variables.add(slack);
        return slack;
    }

    /**
     * The new row is not tracked until it is passed to addConstraint.
     */
    public EquationRow createRow() {
        return new EquationRow();
    }

    public void addConstraint(EquationRow row) {
        rows.add(row);
    }

    /** a = b + margin, kept at the given strength. */
    public void addEquality(Variable a, Variable b, int margin, int strength) {
        EquationRow row = new EquationRow();
        row.set("=", a, b, null, margin);
        row.strength = strength;
        equalities.add(row);
    }
}
