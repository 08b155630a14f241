/*
 * Each variable lists the rows that use it. addToRow skips a row already listed, removeFromRow
 * drops one entry, and toString names the variable v plus its id.
 */
package solver;

import java.util.ArrayList;

/** A variable of the solver; id indexes Cache.mIndexedVariables. */
public final class SolverVariable {
    public final int id;
    public int usageCount = 0;
    public final ArrayList<ArrayRow> rows = new ArrayList<>();

    public SolverVariable(int id) {
        this.id = id;
    }

    /** Records a row whose definition uses this variable. */
    public void addToRow(ArrayRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public void removeFromRow(ArrayRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
