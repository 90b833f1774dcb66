/*
 * Wraps the data streams that FTPClient opens for a transfer, so that closing a stream also
 * finishes the transfer's command on the control connection.
 */
package remote.storage;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Data streams of one FTP transfer. Closing one also reads the transfer's final reply, so the
 * next command on the connection gets its own reply. A null stream (the transfer did not start)
 * stays null.
 */
public final class FtpTransferStreams {

    public static InputStream wrap(final FTPClient client, InputStream in) {
        if (in == null) {
            return null;
        }
        return new FilterInputStream(in) {
            @Override
            public void close() throws IOException {
                // The data connection is closed first, because completePendingCommand waits for
                // the reply the server sends once the transfer has ended.
                super.close();
                client.completePendingCommand();
            }
        };
    }

    public static OutputStream wrap(final FTPClient client, OutputStream out) {
        if (out == null) {
            return null;
        }
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Passes the whole chunk to the wrapped stream in one call, whereas
                // FilterOutputStream's own version writes it one byte at a time.
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                super.close();
                // A false result means the server did not confirm the upload, so close throws with
                // the server's last reply text.
                if (!client.completePendingCommand()) {
                    throw new IOException("Transfer did not complete: " + client.getReplyString());
                }
            }
        };
    }
}
