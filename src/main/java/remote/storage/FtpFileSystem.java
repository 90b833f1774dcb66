/*
 * Implements RemoteFileSystem over an FTPS client. The client, host, port, user and password are
 * public fields that must be set before connect is called. connect sets UTF-8 control encoding,
 * connects, switches to passive mode, logs in, turns on data-channel protection and binary
 * transfers. After that, every call goes to the same client session. Its working directory is
 * state that all callers share: listFiles, openInputStream and makeDirectories change it and leave
 * it changed. Download and upload streams are passed through FtpTransferStreams.wrap together with
 * the client.
 */
package remote.storage;

import app.base.FileDeleter;

import app.io.StreamUtils;

import app.core.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public final class FtpFileSystem extends RemoteFileSystem {
    public static final Logger2 LOG = Logger2.forClass(FtpFileSystem.class);
    /**
     * The one session every method talks to; nothing here creates it, so it must be assigned
     * before the first call.
     */
    public FTPSClient client;
    public String host;
    public int port;
    public String user;
    public String password;

    @Override
    public final boolean rename2(String from, String to) throws IOException {
        return client.rename(from, to);
    }

    @Override
    public final ArrayList listFiles(String path) throws IOException {
        // Lists the directory by first making it the session's working directory, which stays
        // current for later calls.
        client.changeWorkingDirectory(path);
        var file = client.listFiles();
        var array = new ArrayList<FileInfo2>();
        // A null or empty reply gives an empty list rather than null.
        if (file != null && file.length > 0) {
            for (var f : file) {
                // Timestamps become epoch milliseconds, the same unit the SMB listing uses.
                array.add(new FileInfo2(f.isDirectory(), f.getName(), f.getTimestamp().getTimeInMillis(), f.getSize()));
            }
        }
        return array;
    }

    @Override
    public final boolean changeDirectory(String path) throws IOException {
        return client.changeWorkingDirectory(path);
    }

    @Override
    public final boolean removeDirectory(String path) throws IOException {
        return client.removeDirectory(path);
    }

    @Override
    public final InputStream  openInputStream(String filePath, String relativePath) {
        try {
            // filePath is fetched relative to relativePath, which becomes the working directory.
            // An IOException is logged and turned into a null return, so callers must check for
            // null.
            client.changeWorkingDirectory(relativePath);
            return FtpTransferStreams.wrap(client, client.retrieveFileStream(filePath));
        } catch (IOException e) {
            LOG.error("Error retrieving file from FTP server: " + host, e);
            return null;
        }
    }

    @Override
    public final boolean makeDirectories(String directoryPath) throws IOException {
        // Walks the path one segment at a time from the current working directory, creating each
        // segment that cannot be entered. For "a/b" it enters or makes "a", then "b" inside it,
        // leaving the session in "a/b". At the first segment that still cannot be entered it
        // returns false, with the working directory left at the last segment reached.
        var paths = directoryPath.split("/");
        for (var current : paths) {
            boolean changed = client.changeWorkingDirectory(current);
            if (!changed) {
                client.makeDirectory(current);
                changed = client.changeWorkingDirectory(current);
            }
            if (!changed) {
                LOG.error("Failed to change FTP directory (forms), not doing anything", null);
                return false;
            }

        }
        return true;
    }

    @Override
    public final String getWorkingDirectory() throws IOException {
        return client.printWorkingDirectory();
    }

    @Override
    public final boolean deleteFile(String filePath) throws IOException {
        return client.deleteFile(filePath);
    }

    @Override
    public final void disconnect() throws IOException {
        client.disconnect();
    }

    @Override
    public final boolean logout() throws IOException {
        return client.logout();
    }

    @Override
    public final boolean connect() throws IOException {
        boolean isConnected = true;
        // The encoding settings come before connect so they apply from the first exchange on the
        // control connection.
        client.setAutodetectUTF8(true);
        client.setControlEncoding("UTF-8");
        client.connect(host, port);
        // Passive mode makes the client open each data connection to the server.
        client.enterLocalPassiveMode();
        // The login reply is not inspected here; success is decided only by the reply code read
        // after setFileType.
        client.login(user, password);
        // The data channel is protected as well, so listings and file contents are encrypted.
        client.execPBSZ(0);
        client.execPROT("P");
        client.setFileType(FTP.BINARY_FILE_TYPE);
        int replyCode = client.getReplyCode();

        // Any reply outside the 2xx completion range drops the connection and reports false
        // instead of throwing.
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            client.disconnect();
            LOG.error("Negative reply form FTP server, aborting, id was {}:" + replyCode, null);
            isConnected = false;
        }
        return isConnected;
    }

    @Override
    public final boolean exists(String filePath) throws IOException {
        InputStream stream = null;
        var client = this.client;
        try {
            // Existence is tested by starting a download. 550 is the FTP reply for an unavailable
            // file, and any stream that was opened is closed in the finally block.
            stream = FtpTransferStreams.wrap(client, client.retrieveFileStream(filePath));
            var resultCode = client.getReplyCode();

            return stream != null && resultCode != 550;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    @Override
    public final OutputStream openOutputStream(String filePath) throws IOException {
        // Uploads to filePath relative to the current working directory.
        return FtpTransferStreams.wrap(client, client.storeFileStream(filePath));
    }

    @Override
    public final void deleteRecursively(String path) throws IOException, FileSystemException {
        // Recursion is left to FileDeleter, which receives this file system and an empty string.
        FileDeleter.deleteRecursive(this, path, "");
    }

    @Override
    public final boolean isConnected() {
        // Reports the client's socket state, not whether login succeeded.
        return client.isConnected();
    }

}
