/*
 * Turns the next JSON value of an android.util.JsonReader into Java objects by recursing on the
 * token the reader peeks. The JsonParser interface lets callers supply another reader of a single
 * value.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON from a stream reader into plain values: objects become maps in field order, arrays
 * lists, numbers doubles, and JSON null null.
 */
public final class JsonParsers {

    /** Reads one value from the reader. */
    public interface JsonParser {
        Object parseJson(JsonReader reader) throws IOException;
    }

    private JsonParsers() {
    }

    /** Reads the next value of the reader, with everything nested in it. */
    public static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                // A LinkedHashMap keeps field order; a repeated name keeps its first position but
                // takes the later value.
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // Each nested value recurses, so the call stack grows with the depth of
                    // nesting in the input.
                    map.put(name, read(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(read(reader));
                }
                reader.endArray();
                return list;
            }
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Every number becomes a Double, so 3 reads as 3.0 and integers above 2^53 lose
                // precision.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Reached for NAME, END_OBJECT, END_ARRAY or END_DOCUMENT, that is, when called at
                // a point where no value starts.
                throw new IOException("Unexpected JSON token: " + reader.peek());
        }
    }
}
