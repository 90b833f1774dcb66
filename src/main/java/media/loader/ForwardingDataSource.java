/*
 * Wraps another DialogController and passes each call through to it. Along the way it counts bytes
 * read and records the URI and response headers of the latest open. Callers open, read until -1,
 * then close, and each of these steps acts on the upstream source.
 */
package media.loader;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ForwardingDataSource implements DialogController {
    public long bytesTransferred;
    public final DialogController upstream;
    public Uri uri;
    public Map<String, List<String>> responseHeaders;

    public ForwardingDataSource(DialogController dialogController) {
        // Calling getClass() on a null argument throws NullPointerException, so construction fails
        // at once without an upstream.
        dialogController.getClass();
        this.upstream = dialogController;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.<String, List<String>>emptyMap();
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DebugFlags dataSpec) throws IOException {
        // The fields are reset before delegating. If the upstream open throws, uri then holds the
        // requested URI and responseHeaders is empty, not left over from an earlier open.
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.<String, List<String>>emptyMap();
        long open = this.upstream.open(dataSpec);
        Uri uri = this.upstream.getUri();
        uri.getClass();
        this.uri = uri;
        this.responseHeaders = this.upstream.getResponseHeaders();
        return open;
    }

    @Override
    @Nullable
    public final Uri getUri() {
        // Asks the upstream each time instead of returning the uri field set during open.
        return this.upstream.getUri();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read = this.upstream.read(bArr, i, i2);
        if (read != -1) {
            // The -1 end-of-input result is not counted. open and close never reset this total, so
            // it adds up across opens.
            this.bytesTransferred += (long) read;
        }
        return read;
    }

    @Override
    public final void close() throws IOException {
        this.upstream.close();
    }
}
