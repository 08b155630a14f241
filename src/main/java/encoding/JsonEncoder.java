/*
 * Serialises any object with one reused Gson and rethrows Gson's unchecked JsonIOException as a
 * checked IOException, so writer failures surface through the throws clause.
 */
package encoding;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Writer;

/** Writes an object's fields as JSON. */
public final class JsonEncoder {
    private final Gson gson = new Gson();

    public void encode(Object value, Writer writer) throws IOException {
        try {
            gson.toJson(value, writer);
        } catch (JsonIOException e) {
            throw new IOException(e);
        }
    }
}
