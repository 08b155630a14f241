/*
 * Serializes java.sql.Timestamp by delegating to whatever adapter the Gson instance uses for
 * java.util.Date, so timestamps follow that instance's date format. Reading turns the delegate's
 * Date into a Timestamp with the same milliseconds.
 */
package app.json.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlTimestampAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override // gson.TypeAdapterFactory
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                // The delegate is looked up once for each adapter created, from the Gson instance
                // that requests it.
                return (TypeAdapter<T>) new SqlTimestampAdapter(gson.getAdapter(TypeToken.get(Date.class)));
            }
            return null;
        }
    };
    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter typeAdapter) {
        this.dateAdapter = typeAdapter;
    }

    @Override // gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        Date date = (Date) this.dateAdapter.read(jsonReader);
        // A null from the delegate, such as for JSON null, is returned as null.
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override // gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        this.dateAdapter.write(jsonWriter, (Timestamp) obj);
    }
}
