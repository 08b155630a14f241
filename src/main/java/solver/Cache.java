/*
 * Shared table of variables by id, starting with 32 slots.
 */
package solver;

/** Variables by id. */
public final class Cache {
    public SolverVariable[] mIndexedVariables = new SolverVariable[32];
}
