/*
 * A named variable whose strength starts at 0; toString returns the name, which row text prints.
 */
package app.layout.solver;

/** A solver variable; strength is the weight of a slack variable's error. */
public final class Variable {
    public final String name;
    public int strength = 0;

    public Variable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
