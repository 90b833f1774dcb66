/*
 * Exposes an InputStream as a readable ParcelFileDescriptor by copying it through a pipe on a
 * background thread. openPipe creates the pipe, wraps the write end in an auto-closing stream and
 * starts a StreamCopier, then returns the read end at once. The copier moves 4096-byte chunks
 * until end of stream and closes both streams when done.
 */
package app.util3;

import app.io.StreamUtils;

import android.os.ParcelFileDescriptor;

import app.core.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PipeUtils {
    /**
     * Returns the read end while a background thread copies the stream into the write end. A copy
     * failure closes the write end with an error, so the reader sees the failure.
     */
    public static ParcelFileDescriptor openPipe(InputStream in) throws IOException {
        Logger2 logger = AppUtils.log;
        // A reliable pipe lets the reader tell a normal close apart from one closed with an error.
        final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createReliablePipe();
        final OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
        StreamCopier copier = new StreamCopier(in, out);
        // The write end is set before start so the copier can report errors on it.
        copier.writeEnd = pipe[1];
        copier.start();
        return pipe[0];
    }

    public static final class StreamCopier extends Thread {
        public final InputStream input;
        public final OutputStream output;
        private ParcelFileDescriptor writeEnd;
        public StreamCopier(InputStream input, OutputStream output) {
            super("ParcelFileDescriptor Transfer Thread");
            this.input = input;
            this.output = output;
            // As a daemon thread, an unfinished copy does not keep the process alive.
            setDaemon(true);
        }

        @Override
        public final void run() {
            final InputStream input = this.input;
            final OutputStream output = this.output;
            try {
                byte[] buffer = new byte[4096];
                int n;
                while (-1 != (n = input.read(buffer))) {
                    output.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // On failure the exception's text reaches the reader through closeWithError.
                if (writeEnd != null) {
                    try {
                        writeEnd.closeWithError(String.valueOf(e));
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                app.io.StreamUtils.closeQuietly(output);
                StreamUtils.closeQuietly(input);
                StreamUtils.closeQuietly(output);
            }
        }
    }
}
