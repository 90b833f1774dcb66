package encoders;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import encoding.EncodingException;

/**
 * Stand-in for the JSON writer of Firebase's data transport (not served): writes strings,
 * numbers, booleans, maps and lists; any other value has no encoder here.
 */
public final class JsonValueWriter {
    public final JsonWriter jsonWriter;
    private final boolean ignoreNullValues;

    /**
     * The three encoder arguments are dropped; the library's writer looks a type up in
     * objectEncoders and valueEncoders, then the fallback encoder, before it gives up.
     */
    public JsonValueWriter(Writer writer, Map<Class<?>, ?> objectEncoders, Map<Class<?>, ?> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter writeObject(Object value) throws IOException, EncodingException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                jsonWriter.name(String.valueOf(entry.getKey()));
                writeObject(entry.getValue());
            }
            jsonWriter.endObject();
        } else if (value instanceof Iterable) {
            jsonWriter.beginArray();
            for (Object item : (Iterable<?>) value) {
                writeObject(item);
            }
            jsonWriter.endArray();
        } else {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
