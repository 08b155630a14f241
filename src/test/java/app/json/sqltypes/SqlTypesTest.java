/*
 * Checks the Gson adapters from SqlTypeFactories and the date tokens for java.sql Date, Time and
 * Timestamp. setUp installs a US locale and the UTC zone so text formats and epoch values come out
 * the same on any machine. tearDown puts back the defaults saved when the test object was made.
 */
package app.json.sqltypes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class SqlTypesTest {
    /**
     * Captured at construction, before setUp changes the defaults, so tearDown can restore them.
     */
    Locale locale = Locale.getDefault();
    TimeZone zone = TimeZone.getDefault();
    Gson gson;

    static class Holder {
        Date d;
    }

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Every assertion below needs the java.sql types to be present.
        assertTrue(SqlTypeFactories.SQL_AVAILABLE);
        gson = new GsonBuilder().registerTypeAdapterFactory(SqlTypeFactories.DATE_FACTORY)
                .registerTypeAdapterFactory(SqlTypeFactories.TIME_FACTORY)
                .registerTypeAdapterFactory(SqlTypeFactories.TIMESTAMP_FACTORY).create();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesTimesAndTimestampsRoundTrip() {
        // Epoch 0 in UTC prints in US medium style as "Jan 1, 1970".
        assertEquals("\"Jan 1, 1970\"", gson.toJson(new Date(0)));
        assertEquals(0, gson.fromJson("\"Jan 1, 1970\"", Date.class).getTime());
        // 15 h 7 m 9 s after midnight UTC: 54,000,000 + 420,000 + 9,000 = 54,429,000 ms.
        assertEquals(54429000, gson.fromJson("\"03:07:09 PM\"", Time.class).getTime());
        assertEquals("\"03:07:09 PM\"", gson.toJson(new Time(54429000)));
        String timestamp = gson.toJson(new Timestamp(0));
        // A Timestamp is written exactly like a java.util.Date with the same millis.
        assertEquals(gson.toJson(new java.util.Date(0)), timestamp);
        Timestamp back = gson.fromJson(timestamp, Timestamp.class);
        // Reading back gives a real Timestamp, not a plain Date.
        assertEquals(Timestamp.class, back.getClass());
        assertEquals(0, back.getTime());
        // A JSON null maps to null both ways.
        assertNull(gson.fromJson("null", Date.class));
        assertEquals("null", gson.toJson(null, Time.class));
    }

    @Test
    public void badTextNamesThePathAndFactoriesServeOnlyTheirClass() {
        // A bad value inside an object reports the text, the SQL type and the JSON path $.d.
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> gson.fromJson("{\"d\":\"bad\"}", Holder.class));
        assertEquals("Failed parsing 'bad' as SQL Date; at path $.d", e.getMessage());
        // Hour 25 and minute 99 are not a valid time.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"25:99\"", Time.class));
        // A factory returns null for any other type, which leaves that type to Gson's other
        // adapters.
        assertNull(SqlTypeFactories.DATE_FACTORY.create(gson, TypeToken.get(java.util.Date.class)));
        assertNull(SqlTypeFactories.TIMESTAMP_FACTORY.create(gson, TypeToken.get(Date.class)));
    }

    @Test
    public void dateTokensMakeTheirSqlType() {
        // Each token builds a factory for its own SQL type from a pattern.
        Gson patterned = new GsonBuilder().registerTypeAdapterFactory(new SqlDateToken().createAdapterFactory("yyyy-MM-dd"))
                .registerTypeAdapterFactory(new SqlTimestampToken().createAdapterFactory("yyyy-MM-dd")).create();
        Date date = patterned.fromJson("\"1970-01-02\"", Date.class);
        // 1970-01-02 in UTC is one day after epoch: 86,400,000 ms.
        assertEquals(86400000, date.getTime());
        assertEquals(Timestamp.class, patterned.fromJson("\"1970-01-02\"", Timestamp.class).getClass());
    }
}
