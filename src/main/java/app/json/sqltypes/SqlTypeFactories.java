/*
 * Probes once, at class initialization, whether java.sql.Date can be loaded, and exposes the three
 * SQL type adapter factories only in that case; otherwise each factory field is null, so callers
 * must check SQL_AVAILABLE or test for null before registering them.
 */
package app.json.sqltypes;

import com.google.gson.TypeAdapterFactory;

public final class SqlTypeFactories {
    public static TypeAdapterFactory DATE_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;
    public static TypeAdapterFactory TIMESTAMP_FACTORY;
    public static final boolean SQL_AVAILABLE;

    static {
        boolean available = false;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {
            // java.sql is not present on this platform
        }
        SQL_AVAILABLE = available;
        if (available) {
            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
