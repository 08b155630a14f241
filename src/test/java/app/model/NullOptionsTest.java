/*
 * Checks that every NullOptions equals NullOptions.INSTANCE and hashes like Arrays.hashCode over a
 * fixed nine-value array, and that it differs from a plain Object and from null.
 */
package app.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class NullOptionsTest {
    @Test
    public void everyNullOptionsIsEqualWithOneHash() {
        NullOptions other = new NullOptions();
        assertEquals(NullOptions.INSTANCE, other);
        assertEquals(NullOptions.INSTANCE.hashCode(), other.hashCode());
        assertEquals(java.util.Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null}), other.hashCode());
        assertNotEquals(NullOptions.INSTANCE, new Object());
        assertNotEquals(NullOptions.INSTANCE, null);
    }
}
