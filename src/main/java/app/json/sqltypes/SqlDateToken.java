/*
 * Lets Gson's default date adapter produce java.sql.Date by copying the milliseconds of the parsed
 * java.util.Date.
 */
package app.json.sqltypes;

import java.sql.Date;

public final class SqlDateToken extends com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Date> {
    public SqlDateToken() {
        super(Date.class);
    }

    @Override
    protected Date deserialize(java.util.Date date) {
        return new Date(date.getTime());
    }
}
