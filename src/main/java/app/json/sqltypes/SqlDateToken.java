package app.json.sqltypes;

import java.sql.Date;

/**
 * Named subclass that fixes the type argument to java.sql.Date.
 */
public final class SqlDateToken extends r7.d_2<Date> {
}
