/*
 * Stores a relation only as fields. The two setters fill it with a slack, while
 * SolverSystem.addEquality calls set with "=" and a null slack and then sets strength.
 */
package app.layout.solver;

/**
 * One relation between two variables: a >= b + constant, a <= b + constant (each with a slack),
 * or a = b + constant at a strength.
 */
public final class EquationRow {
    public String relation;
    public Variable a;
    public Variable b;
    public Variable slack;
    public int constant;
    public int strength;

    public void setGreaterThan(Variable a, Variable b, Variable slack, int constant) {
        set(">=", a, b, slack, constant);
    }

    public void setLowerThan(Variable a, Variable b, Variable slack, int constant) {
        set("<=", a, b, slack, constant);
    }

    void set(String relation, Variable a, Variable b, Variable slack, int constant) {
        this.relation = relation;
        this.a = a;
        this.b = b;
        this.slack = slack;
        this.constant = constant;
    }

    @Override
    public String toString() {
        // Negative constants print with a minus, e.g. -4 gives "A >= B - 4"; slack and strength
        // are not shown.
        return a + " " + relation + " " + b + (constant < 0 ? " - " + -constant : " + " + constant);
    }
}
