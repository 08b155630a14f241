/*
 * Holds one solver row's nonzero coefficients as a singly linked list laid over three parallel
 * arrays holding each slot's variable id, its coefficient and the slot of the next node, with
 * mHead as the first slot and -1 ending the list. Nodes stay ordered by increasing variable id,
 * because put and add insert a new node after the last node with a smaller id. Every insert or
 * removal also adjusts the variable's usageCount and tells it, through addToRow or removeFromRow,
 * whether it appears in row. Slot reuse is steered by mLast and mDidFillOnce, the arrays double
 * when no slot is free, and use substitutes another row into this one.
 */
package solver;

import java.util.Arrays;

public final class ArrayLinkedVariables implements ArrayRow.ArrayRowVariables {
    /**
     * Maps a variable id back to its SolverVariable through mIndexedVariables, for the reads that
     * return or visit variables.
     */
    public final Cache variables;
    /**
     * Number of nodes in the list; every walk also stops after this many nodes.
     */
    public int currentSize = 0;
    /**
     * Current array capacity despite its name; it starts at 8 and doubles on each growth, 8 to 16
     * to 32.
     */
    public int INITIAL_SIZE = 8;
    /**
     * Variable id stored in each slot; remove writes -1 here to mark the slot free for reuse.
     */
    public int[] mArrayIndices = new int[INITIAL_SIZE];
    /**
     * Slot of the next node in list order, or -1 at the tail.
     */
    public int[] mArrayNextIndices = new int[INITIAL_SIZE];
    public float[] mArrayValues = new float[INITIAL_SIZE];
    /**
     * Slot of the first node, or -1 when the list is empty; an insert into an empty list always
     * restarts at slot 0.
     */
    public int mHead = -1;
    public int mLast = -1; // last element in the array
    /**
     * False while slots are handed out in order after mLast; once true, a free slot comes from
     * mLast when it was just freed, or else from a scan for -1.
     */
    public boolean mDidFillOnce = false;
    /**
     * The row passed to addToRow and removeFromRow so each variable knows which rows use it.
     */
    public final ArrayRow row;

    @Override
    public int getCurrentSize() {
        return currentSize;
    }

    /**
     * Walks from mHead counting nodes, so index is a position in id order, not an array slot; it
     * costs up to currentSize steps and returns null past the end.
     */
    @Override
    public SolverVariable getVariable(int index) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (counter == index) {
                return variables.mIndexedVariables[mArrayIndices[current]];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return null;
    }

    /**
     * Same walk as getVariable; an index past the end yields 0.
     */
    @Override
    public float getVariableValue(int index) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (counter == index) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }

    /**
     * Looks up by variable id; a variable not in the row reads as coefficient 0.
     */
    @Override
    public float get(SolverVariable v) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == v.id) {
                return mArrayValues[current];
            }

            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }

    public ArrayLinkedVariables(ArrayRow arrayRow, Cache cache) {
        this.row = arrayRow;
        this.variables = cache;
    }

    /**
     * Lists the nodes in id order, each as " -> value : variable".
     */
    @Override
    public String toString() {
        String str = "";
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            str += " -> ";
            str += mArrayValues[current] + " : " + variables.mIndexedVariables[mArrayIndices[current]];
            current = mArrayNextIndices[current];
            counter++;
        }
        return str;
    }

    /**
     * Detaches the row from every variable it lists, then empties the list; the arrays keep their
     * size and old contents, and later inserts start again at slot 0 and then take slots in order.
     */
    @Override
    public final void clear() {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            SolverVariable variable = variables.mIndexedVariables[mArrayIndices[current]];
            if (variable != null) {
                variable.removeFromRow(row);
            }
            current = mArrayNextIndices[current];
            counter++;
        }

        mHead = -1;
        mLast = -1;
        mDidFillOnce = false;
        currentSize = 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {
        // An empty list is answered without a walk.
        if (mHead == -1) {
            return false;
        }

        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == variable.id) {
                return true;
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return false;
    }

    /**
     * Sets a variable's coefficient, replacing any existing one; a value of exactly 0 removes the
     * variable instead and also detaches it from the row.
     */
    @Override
    public void put(SolverVariable variable, float value) {
        if (value == 0) {
            remove(variable, true);
            return;
        }


        // The first node of an empty list goes to slot 0 and advances mLast unless the arrays were
        // already filled once.
        if (mHead == -1) {
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageCount++;
            variable.addToRow(this.row);
            currentSize++;
            if (!mDidFillOnce) {
                mLast++;
                if (mLast >= mArrayIndices.length) {
                    mDidFillOnce = true;
                    mLast = mArrayIndices.length - 1;
                }
            }
            return;
        }
        int current = mHead;

        int previous = -1;
        // One pass both finds an existing node to overwrite, which leaves usageCount unchanged,
        // and records in previous the last node whose id is below the new one, keeping the list
        // sorted. Example: ids 2, 5, 9 and a new id 7 leave previous at the node for 5.
        for (int i = 0; i < currentSize; i++) {
            if (mArrayIndices[current] == variable.id) {
                mArrayValues[current] = value;
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
            if (current == -1) {
                break;
            }
        }

        // reuse the last slot if it was freed, otherwise take the next one
        int idx = mLast + 1;
        // Once the arrays are filled, mLast names the slot most recently freed by remove; if that
        // slot is occupied again, idx is pushed past the end to force the scan below.
        if (mDidFillOnce) {
            if (mArrayIndices[mLast] != -1) {
                idx = mArrayIndices.length;
            } else {
                idx = mLast;
            }
        }

        // With room left, the lowest slot marked -1 is taken.
        if (idx >= mArrayIndices.length) {
            if (currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) {
                        idx = i;
                        break;
                    }
                }
            }
        }

        // No free slot: the new node goes in the first slot of the doubled arrays, and mLast is
        // set one below it so the increment after insertion lands on it. Example: a full 8-slot
        // row grows to 16 and the new node takes slot 8.
        if (idx >= mArrayIndices.length) {
            idx = mArrayIndices.length;
            INITIAL_SIZE *= 2;
            mDidFillOnce = false;
            mLast = idx - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, INITIAL_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, INITIAL_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, INITIAL_SIZE);
        }

        // find closest position

        mArrayIndices[idx] = variable.id;
        mArrayValues[idx] = value;
        // Link after previous, or in front of mHead when every existing id is larger.
        if (previous != -1) {

            mArrayNextIndices[idx] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = idx;
        } else {

            mArrayNextIndices[idx] = mHead;
            mHead = idx;
        }
        variable.usageCount++;
        variable.addToRow(this.row);

        currentSize++;
        if (!mDidFillOnce) {
            mLast++;
        }
        // A full array also marks the fill, so the next insert checks for freed slots instead of
        // appending.
        if (currentSize >= mArrayIndices.length) {
            mDidFillOnce = true;
        }
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }
    }

    /**
     * Divides every coefficient; float rules apply, so an amount of 0 gives infinities or NaN
     * rather than an exception.
     */
    @Override
    public void divideByAmount(float amount) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            mArrayValues[current] /= amount;
            current = mArrayNextIndices[current];
            counter++;
        }
    }

    /**
     * Negates every coefficient, turning 2x - 3y into -2x + 3y.
     */
    @Override
    public void invert() {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            mArrayValues[current] *= -1;
            current = mArrayNextIndices[current];
            counter++;
        }
    }

    /**
     * Adds value to a variable's coefficient, inserting the variable when absent. Increments
     * smaller than 0.001 in size are dropped, and a sum that lands inside that band is snapped to
     * 0 and the node unlinked: 0.5 plus -0.4995 gives 0.0005, so the variable leaves the row.
     */
    @Override
    public void add(SolverVariable variable, float value, boolean removeFromRow) {
        if (value > -0.001f && value < 0.001f) {
            return;
        }

        // An empty list starts at slot 0, the same way put does.
        if (mHead == -1) {
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageCount++;
            variable.addToRow(this.row);
            currentSize++;
            if (!mDidFillOnce) {
                mLast++;
                if (mLast >= mArrayIndices.length) {
                    mDidFillOnce = true;
                    mLast = mArrayIndices.length - 1;
                }
            }
            return;
        }

        int current = mHead;
        int previous = -1;
        for (int i = 0; i < currentSize; i++) {
            if (mArrayIndices[current] == variable.id) {
                float newValue = mArrayValues[current] + value;
                if (newValue > -0.001f && newValue < 0.001f) {
                    newValue = 0;
                }
                mArrayValues[current] = newValue;
                if (newValue == 0) {
                    if (current == mHead) {
                        mHead = mArrayNextIndices[current];
                    } else {
                        mArrayNextIndices[previous] = mArrayNextIndices[current];
                    }
                    // removeFromRow decides whether the variable is also told it no longer appears
                    // in this row.
                    if (removeFromRow) {
                        variable.removeFromRow(this.row);
                    }
                    if (mDidFillOnce) {
                        mLast = current;
                    }
                    variable.usageCount--;
                    currentSize--;
                }
                return;
            }

            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
            if (current == -1) {
                break;
            }
        }
        // Slot choice and growth follow the same steps as put.
        int idx = mLast + 1;
        if (mDidFillOnce) {
            if (mArrayIndices[mLast] != -1) {
                idx = mArrayIndices.length;
            } else {
                idx = mLast;
            }
        }

        if (idx >= mArrayIndices.length) {
            if (currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) {
                        idx = i;
                        break;
                    }
                }
            }
        }

        if (idx >= mArrayIndices.length) {
            idx = mArrayIndices.length;
            INITIAL_SIZE *= 2;
            mDidFillOnce = false;
            mLast = idx - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, INITIAL_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, INITIAL_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, INITIAL_SIZE);
        }

        mArrayIndices[idx] = variable.id;
        mArrayValues[idx] = value;
        if (previous != -1) {
            mArrayNextIndices[idx] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = idx;
        } else {
            mArrayNextIndices[idx] = mHead;
            mHead = idx;
        }
        variable.usageCount++;
        variable.addToRow(this.row);

        currentSize++;
        if (!mDidFillOnce) {
            mLast++;
        }
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }
    }

    /**
     * Unlinks the variable's node and returns its coefficient, or 0 when the list is empty or the
     * variable is absent. The slot is marked -1, and once the arrays have been filled, mLast
     * points at it so the next insert reuses it. Example: with 8 slots filled once, removing the
     * node in slot 3 makes the next put or add write slot 3.
     */
    @Override
    public float remove(SolverVariable v, boolean removeFromDefinition) {
        int current = mHead;
        if (current == -1) {
            return 0;
        }
        int previous = -1;
        for (int i = 0; i < currentSize && current != -1; i++) {
            if (mArrayIndices[current] == v.id) {
                if (current == mHead) {
                    mHead = mArrayNextIndices[current];
                } else {
                    mArrayNextIndices[previous] = mArrayNextIndices[current];
                }
                if (removeFromDefinition) {
                    v.removeFromRow(this.row);
                }
                v.usageCount--;
                currentSize--;
                mArrayIndices[current] = -1;
                if (mDidFillOnce) {
                    mLast = current;
                }
                return mArrayValues[current];
            }
            // Unlike in put and add, previous trails every node, since here it must be the node
            // directly before the match.
            previous = current;
            current = mArrayNextIndices[current];
        }

        return 0;
    }

    /**
     * Substitutes sourceRow into this row: the coefficient of sourceRow.variable is removed, and
     * each of sourceRow's coefficients times that amount is added. Example: with 2 for x here and
     * a source row for x holding 3 for y, y gains 6. Returns the amount, which is 0 when x was
     * absent; every added product is then 0 and add ignores it.
     */
    @Override
    public float use(ArrayRow sourceRow, boolean removeFromDefinition) {
        float amount = get(sourceRow.variable);
        remove(sourceRow.variable, removeFromDefinition);
        ArrayRow.ArrayRowVariables sourceOtherVariables = sourceRow.variables;

        // Reading by position costs a walk per call when the source is also an
        // ArrayLinkedVariables, and get(nextVar) walks again.
        int currentSize = sourceOtherVariables.getCurrentSize();
        for (int k = 0; k < currentSize; k++) {
            SolverVariable nextVar = sourceOtherVariables.getVariable(k);
            float val = sourceOtherVariables.get(nextVar) * amount;
            add(nextVar, val, removeFromDefinition);
        }
        return amount;
    }
}
