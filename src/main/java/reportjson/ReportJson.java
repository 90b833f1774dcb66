/*
 * The entry point for reading report JSON. readObject delegates to the shared JsonParsers reader,
 * and ObjectReader is the hook for reading one value.
 */
package reportjson;

import android.util.JsonReader;

import java.io.IOException;

import json.JsonParsers;

/** Reads crash report values from JSON. */
public final class ReportJson {

    /** Reads one value of a report. */
    public interface ObjectReader {
        Object readFromJson(JsonReader reader) throws IOException;
    }

    /** Reads any JSON value: objects as maps, arrays as lists. */
    public static Object readObject(JsonReader reader) throws IOException {
        return JsonParsers.read(reader);
    }
}
