/*
 * Tests ArrayLinkedVariables, the list of terms behind an ArrayRow, using SolverVariable objects
 * kept in a Cache so that each id maps to exactly one object. It checks that terms stay sorted by
 * variable id, that put, remove and clear keep each variable's usageCount and rows set in step
 * with the row, and that use substitutes another row's definition with scaled coefficients.
 */
package solver;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArrayLinkedVariablesTest {
    Cache cache = new Cache();
    ArrayRow row;
    ArrayLinkedVariables terms;

    /**
     * Variables are created lazily, so the same id always gives the same object; the id must fit
     * within mIndexedVariables.
     */
    SolverVariable v(int id) {
        if (cache.mIndexedVariables[id] == null) {
            cache.mIndexedVariables[id] = new SolverVariable(id);
        }
        return cache.mIndexedVariables[id];
    }

    @Before
    public void setUp() {
        row = new ArrayRow(cache);
        terms = (ArrayLinkedVariables) row.variables;
    }

    @Test
    public void putKeepsVariablesInIdOrderAndRemoveUnlinks() {
        terms.put(v(9), 9f);
        terms.put(v(2), 2f);
        terms.put(v(5), 5f);
        terms.put(v(7), 7f);
        assertEquals(4, terms.getCurrentSize());
        for (int i = 0; i < 4; i++) {
            assertEquals(new int[]{2, 5, 7, 9}[i], terms.getVariable(i).id);
            assertEquals(new float[]{2, 5, 7, 9}[i], terms.getVariableValue(i), 0f);
        }
        assertEquals(1, v(5).usageCount);
        assertTrue(v(5).rows.contains(row));
        assertEquals(5f, terms.remove(v(5), true), 0f);
        assertFalse(terms.contains(v(5)));
        assertEquals(0, v(5).usageCount);
        assertFalse(v(5).rows.contains(row));
        // Putting a coefficient of 0 removes v2 and leaves only v7 and v9.
        terms.put(v(2), 0f);
        assertEquals(2, terms.getCurrentSize());
        assertEquals(" -> 7.0 : v7 -> 9.0 : v9", terms.toString());
        terms.clear();
        assertEquals(0, terms.getCurrentSize());
        assertFalse(v(7).rows.contains(row));
    }

    @Test
    public void useSubstitutesTheSourceRowsDefinition() {
        terms.put(v(1), 2f);
        terms.put(v(4), 1f);
        ArrayRow source = new ArrayRow(cache);
        source.variable = v(1);
        source.variables.put(v(3), 3f);
        source.variables.put(v(4), -0.5f);
        // use returns v1's coefficient, 2, and adds 2 times the source row's terms, so v3 gets 2 ×
        // 3 = 6.
        assertEquals(2f, terms.use(source, true), 0f);
        assertFalse(terms.contains(v(1)));
        assertEquals(6f, terms.get(v(3)), 0f);
        // 1 + 2 * -0.5 is zero, so v4 leaves the row.
        assertFalse(terms.contains(v(4)));
        // Adding 0.0005 leaves v3 at exactly 6, so an increment this small is dropped.
        terms.add(v(3), 0.0005f, true);
        assertEquals(6f, terms.get(v(3)), 0f);
        // Dividing 6 by 2 gives 3, and invert negates it to -3.
        terms.divideByAmount(2f);
        terms.invert();
        assertEquals(-3f, terms.get(v(3)), 0f);
    }

    @Test
    public void seventeenPutsGrowTheArrays() {
        // Inserting in descending id order puts each new term at the front, yet all 17 must still
        // read back in ascending order.
        for (int id = 17; id >= 1; id--) {
            terms.put(v(id), id);
        }
        assertEquals(17, terms.getCurrentSize());
        assertTrue(terms.mArrayIndices.length >= 17);
        for (int i = 0; i < 17; i++) {
            assertEquals(i + 1, terms.getVariable(i).id);
        }
    }
}
