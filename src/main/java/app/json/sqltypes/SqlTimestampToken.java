package app.json.sqltypes;

import java.sql.Timestamp;

/**
 * Named subclass that fixes the type argument to java.sql.Timestamp.
 */
public final class SqlTimestampToken extends r7.d_2<Timestamp> {
}
