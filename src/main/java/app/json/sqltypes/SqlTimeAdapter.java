/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour pattern "hh:mm:ss a" for Gson,
 * and its factory matches only the exact Time raw type. Reads and writes go through one
 * SimpleDateFormat under the instance lock, and JSON null maps to null in both directions.
 */
package app.json.sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter {
    public final SimpleDateFormat format;
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override // gson.TypeAdapterFactory
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeAdapter();
            }
            return null;
        }
    };

    @Override // gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // 9 is the null token
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String text = jsonReader.nextString();
        try {
            synchronized (this) {
                // Only time-of-day fields come from the text, so the date fields of the result
                // keep SimpleDateFormat's defaults.
                Date date = this.format.parse(text);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Time; at path " + jsonReader.getPreviousPath(), e);
        }
    }

    @Override // gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Time time = (Time) obj;
        if (time == null) {
            jsonWriter.nullValue();
            return;
        }
        String formatted;
        synchronized (this) {
            // Only hours, minutes, seconds and the AM/PM marker are written; the date part and the
            // milliseconds are dropped, so a round trip keeps just the time of day to the second.
            formatted = this.format.format((java.util.Date) time);
        }
        jsonWriter.value(formatted);
    }

    public SqlTimeAdapter() {
        this.format = new SimpleDateFormat("hh:mm:ss a");
    }
}
