package media.loader;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's DataSource (not served), under the name the app calls it by: a source
 * of bytes that is opened for one request, read and closed.
 */
public interface DialogController {

    void addTransferListener(TransferListener transferListener);

    /** Opens the source for the request and returns the number of bytes it will give. */
    long open(DebugFlags dataSpec) throws IOException;

    /** The uri being read, which may differ from the requested one after a redirect. */
    @Nullable
    Uri getUri();

    Map<String, List<String>> getResponseHeaders();

    /** Reads up to length bytes into buffer at offset; -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
