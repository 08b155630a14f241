/*
 * Builds small widget trees around a Barrier, adds them to a SolverSystem, and compares the exact
 * rows and equalities it records. describe prints each one with its slack strength for rows or its
 * strength for equalities.
 */
package app.layout.constraint;

import org.junit.Test;

import app.layout.solver.EquationRow;
import app.layout.solver.SolverSystem;

import static org.junit.Assert.assertEquals;

public class BarrierTest {
    static Widget widget(String name) {
        Widget widget = new Widget();
        widget.debugName = name;
        return widget;
    }

    static String describe(EquationRow row) {
        return row + (row.slack != null ? " slack " + row.slack.strength : " at " + row.strength);
    }

    @Test
    public void rightBarrierAddsRowsEqualitiesAndCollapse() {
        Widget parent = widget("parent");
        Widget a = widget("A");
        Widget b = widget("B");
        Barrier barrier = new Barrier();
        barrier.debugName = "name";
        barrier.parent = parent;
        // Direction 1 is the right-side barrier here; the left test leaves direction unset.
        barrier.direction = 1;
        barrier.margin = 8;
        barrier.add(a);
        barrier.add(b);
        // B's own margin of 4 to the barrier is added to the barrier margin, so B's row and
        // equality read 8 + 4 = 12.
        b.right.connect(barrier.right, 4);
        SolverSystem system = new SolverSystem();
        // The parent goes first so its anchors already hold the variables that the barrier's
        // equalities name.
        parent.addToSolver(system);
        barrier.addToSolver(system);

        assertEquals("[Barrier] name {A, B}", barrier.toString());
        // One inequality per member, each with a slack whose strength is 0.
        assertEquals(2, system.rows.size());
        assertEquals("name.right >= A.right + 8 slack 0", describe(system.rows.get(0)));
        assertEquals("name.right >= B.right + 12 slack 0", describe(system.rows.get(1)));
        assertEquals(5, system.equalities.size());
        // The same offsets recur as equalities at strength 5.
        assertEquals("name.right = A.right + 8 at 5", describe(system.equalities.get(0)));
        assertEquals("name.right = B.right + 12 at 5", describe(system.equalities.get(1)));
        // Then the barrier's left is tied to its right at strength 8, and to the parent's two
        // sides at strengths 4 and 0.
        assertEquals("name.left = name.right + 0 at 8", describe(system.equalities.get(2)));
        assertEquals("name.left = parent.left + 0 at 4", describe(system.equalities.get(3)));
        assertEquals("name.left = parent.right + 0 at 0", describe(system.equalities.get(4)));
    }

    @Test
    public void leftBarrierWithAStretchedMemberAndAGoneOne() {
        Widget parent = widget("parent");
        Widget a = widget("A");
        Widget gone = widget("G");
        gone.gone = true;
        // 3 makes A's width follow its constraints, and the two connects below stretch it across
        // the parent.
        a.dimensionBehaviors[0] = 3;
        a.left.connect(parent.left, 0);
        a.right.connect(parent.right, 0);
        Barrier barrier = new Barrier();
        barrier.debugName = "name";
        barrier.parent = parent;
        barrier.margin = 8;
        // With gone widgets excluded, G adds neither a row nor an equality.
        barrier.allowsGoneWidget = false;
        barrier.add(a);
        barrier.add(gone);
        // C attaches to the barrier's left side, so the barrier has a dependent there.
        widget("C").left.connect(barrier.left, 0);
        SolverSystem system = new SolverSystem();
        parent.addToSolver(system);
        barrier.addToSolver(system);

        // Only A's row remains, using <= because this barrier sits on the left.
        assertEquals(1, system.rows.size());
        assertEquals("name.left <= A.left + 8 slack 0", describe(system.rows.get(0)));
        // A member that stretches between its constraints keeps the equality at strength 4.
        assertEquals("name.left = A.left + 8 at 4", describe(system.equalities.get(0)));
        assertEquals("name.right = name.left + 0 at 8", describe(system.equalities.get(1)));
    }
}
