package clientinfo;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the log response of Firebase's data transport (not served): how long the server
 * asks the client to wait before its next request.
 */
public final class ParallelTaskRunner {
    public final long nextRequestMillis;

    public ParallelTaskRunner(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    public static ParallelTaskRunner fromJson(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if ("nextRequestWaitMillis".equals(jsonReader.nextName())) {
                    return new ParallelTaskRunner(Long.parseLong(jsonReader.nextString()));
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
