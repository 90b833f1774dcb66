/*
 * Runs one of two jobs when called, chosen by kind. Kind 0 locks the source repository, takes and
 * clears the controller's pending heartbeats, and writes them as JSON with a version field. It
 * then gzips and Base64-encodes that text and returns it as a string. Any other kind passes the
 * source to UnclosedAdDetector.whhQzVhJ and returns its result. The source must have the type the
 * chosen kind casts it to, or call throws ClassCastException.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import com.vungle.ads.internal.session.UnclosedAdDetector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatPayloadTask implements Callable {
    public final int kind;
    public final Object source;

    public HeartbeatPayloadTask(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                AppLockRepository repository = (AppLockRepository) this.source;
                // Holding the repository's monitor makes the read and the clear one step for any
                // other code that locks the same object, so no heartbeat lands between them
                // unseen.
                synchronized (repository) {
                    DialogController controller = repository.controllerProvider.get();
                    ArrayList heartbeats = controller.getHeartbeats();
                    // The list is cleared before the payload is built, so if serialisation throws,
                    // the drained heartbeats are not put back.
                    controller.clearHeartbeats();
                    JSONArray array = new JSONArray();
                    // An empty list still gives a payload with an empty heartbeats array and the
                    // version.
                    for (int i = 0; i < heartbeats.size(); i++) {
                        DlnaPlayer heartbeat = (DlnaPlayer) heartbeats.get(i);
                        JSONObject object = new JSONObject();
                        object.put("agent", heartbeat.getAgent());
                        object.put("dates", new JSONArray(heartbeat.getDates()));
                        array.put(object);
                    }
                    JSONObject object = new JSONObject();
                    object.put("heartbeats", array);
                    object.put("version", "2");
                    // Gzip the JSON payload and encode it as Base64.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Base64OutputStream encoder = new Base64OutputStream(bytes, 11);
                    Throwable failure;
                    // The labeled block does the work of try-with-resources: each failure breaks
                    // out, the encoder is closed, any close error is added as suppressed, and the
                    // first failure is rethrown.
                    body: {
                        OutputStream gzip;
                        try {
                            gzip = new GZIPOutputStream(encoder);
                        } catch (Throwable error) {
                            failure = error;
                            break body;
                        }
                        try {
                            gzip.write(object.toString().getBytes("UTF-8"));
                        } catch (Throwable writeError) {
                            try {
                                gzip.close();
                            } catch (Throwable closeError) {
                                try {
                                    writeError.addSuppressed(closeError);
                                } catch (Throwable suppressError) {
                                    failure = suppressError;
                                    break body;
                                }
                            }
                            failure = writeError;
                            break body;
                        }
                        try {
                            // Closing gzip writes its trailer and closes the encoder under it,
                            // which flushes the last Base64 characters; reading the bytes before
                            // this would give a truncated string.
                            gzip.close();
                        } catch (Throwable closeError) {
                            failure = closeError;
                            break body;
                        }
                        encoder.close();
                        return bytes.toString("UTF-8");
                    }
                    try {
                        encoder.close();
                    } catch (Throwable closeError) {
                        failure.addSuppressed(closeError);
                    }
                    throw rethrow(failure);
                }
            default:
                return UnclosedAdDetector.whhQzVhJ((UnclosedAdDetector) this.source);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable propagates unchanged, checked or not; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
