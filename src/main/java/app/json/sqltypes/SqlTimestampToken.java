/*
 * Lets Gson's default date adapter produce java.sql.Timestamp from a parsed java.util.Date,
 * keeping its milliseconds.
 */
package app.json.sqltypes;

import java.sql.Timestamp;

public final class SqlTimestampToken extends com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp> {
    public SqlTimestampToken() {
        super(Timestamp.class);
    }

    @Override
    protected Timestamp deserialize(java.util.Date date) {
        return new Timestamp(date.getTime());
    }
}
