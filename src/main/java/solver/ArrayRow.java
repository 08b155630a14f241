/*
 * Pairs a row's defining variable with its terms, which live in an ArrayLinkedVariables tied to
 * this row and to the shared Cache. ArrayRowVariables is the contract that term store meets: size
 * and index lookups, lookup by variable, put and add, removal, scaling, inversion and use of
 * another row.
 */
package solver;

/** A row of the solver: variable = the sum of variables' terms. */
public final class ArrayRow {
    public SolverVariable variable;
    public final ArrayRowVariables variables;

    public ArrayRow(Cache cache) {
        this.variables = new ArrayLinkedVariables(this, cache);
    }

    /** The terms of a row, each a variable with its coefficient. */
    public interface ArrayRowVariables {
        int getCurrentSize();

        SolverVariable getVariable(int index);

        float getVariableValue(int index);

        float get(SolverVariable variable);

        void clear();

        boolean contains(SolverVariable variable);

        void put(SolverVariable variable, float value);

        void divideByAmount(float amount);

        void invert();

        void add(SolverVariable variable, float value, boolean removeFromRow);

        float remove(SolverVariable variable, boolean removeFromDefinition);

        float use(ArrayRow sourceRow, boolean removeFromDefinition);
    }
}
