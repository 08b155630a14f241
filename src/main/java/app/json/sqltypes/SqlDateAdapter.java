/*
 * Converts java.sql.Date values to and from JSON strings in the pattern "MMM d, yyyy" for Gson.
 * The factory supplies a fresh adapter only when the requested raw type is exactly java.sql.Date
 * and returns null otherwise, so Gson keeps searching its other factories. Reads and writes share
 * one SimpleDateFormat guarded by the instance lock, and JSON null maps to null in both
 * directions.
 */
package app.json.sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter {
    public final SimpleDateFormat format;
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override // gson.TypeAdapterFactory
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateAdapter();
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
        // A parse failure becomes a JsonSyntaxException that quotes the text and the JSON path
        // just read.
        String text = jsonReader.nextString();
        try {
            java.util.Date date;
            // SimpleDateFormat keeps mutable parse state, so use of one adapter from several
            // threads must be serialized here and in write.
            synchronized (this) {
                date = this.format.parse(text);
            }
            return new Date(date.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Date; at path " + jsonReader.getPreviousPath(), e);
        }
    }

    @Override // gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Date date = (Date) obj;
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = this.format.format((java.util.Date) date);
        }
        jsonWriter.value(formatted);
    }

    public SqlDateAdapter() {
        // No locale is passed, so month names follow the default locale at the time of
        // construction.
        this.format = new SimpleDateFormat("MMM d, yyyy");
    }
}
