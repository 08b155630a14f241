/*
 * Exposes one JsonEncoder shared by all callers, created at class load.
 */
package serialization;

import encoding.JsonEncoder;

public final class ReportSerializer {
    public static final JsonEncoder encoder = new JsonEncoder();
}
