/*
 * Implements the RemoteFileSystem operations over one shared Apache Commons FTPClient, using the
 * host, port, user and password fields to connect. Most calls pass straight through to the client,
 * so they act on the server-side working directory, which listFiles, openInputStream and
 * makeDirectories change and leave changed. Transfer streams are wrapped by FtpTransferStreams
 * around the client, and recursive deletion is handed to FileDeleter with this object.
 */
package remote.storage;

import app.base.FileDeleter;
import app.core.Logger2;
import app.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public final class FtpStorage extends RemoteFileSystem {
    public static final Logger2 logger = Logger2.forClass(FtpStorage.class);
    public String host;
    public int port;
    public String user;
    public String password;
    /**
     * Never created here, so it must be assigned before connect or any other call; every method
     * shares its state, including the working directory.
     */
    public FTPClient client;

    @Override 
    public final boolean rename2(String oldName, String newName) throws IOException {
        return client.rename(oldName, newName);
    }

    @Override 
    public final ArrayList listFiles(String dirPath) throws IOException {
        // listFiles() with no argument lists the current working directory, which is why the
        // change comes first, and the directory stays changed afterwards.
        client.changeWorkingDirectory(dirPath);
        FTPFile[] listFiles = client.listFiles();
        ArrayList<FileInfo2> files = new ArrayList<>();
        // A null or empty listing yields an empty list rather than null.
        if (listFiles != null && listFiles.length > 0) {
            for (FTPFile ftpFile : listFiles) {
                String name = ftpFile.getName();
                boolean isDirectory = ftpFile.isDirectory();
                // getTimestamp returns a Calendar, turned here into epoch milliseconds for
                // FileInfo2.
                long modDate = ftpFile.getTimestamp().getTimeInMillis();
                long fsize = ftpFile.getSize();
                files.add(new FileInfo2(isDirectory, name, modDate, fsize));
            }
        }
        return files;
    }

    @Override 
    public final boolean changeDirectory(String to) throws IOException {
        return client.changeWorkingDirectory(to);
    }

    @Override 
    public final boolean removeDirectory(String emptyDir) throws IOException {
        return client.removeDirectory(emptyDir);
    }

    @Override 
    public final InputStream openInputStream(String fileName, String remotePath) {
        try {
            client.changeWorkingDirectory(remotePath);
            // fileName is read relative to the directory just entered; on IOException the error is
            // logged with the host and null is returned, so callers must check for null.
            InputStream stream = FtpTransferStreams.wrap(client, client.retrieveFileStream(fileName));
            return stream;
        } catch (IOException e) {
            String msg = "Error retrieving file from FTP server: " + host;
            logger.error(msg, e);
            return null;
        }
    }

    @Override 
    public final boolean makeDirectories(String newDirectory) throws IOException {
        // Each segment is entered relative to the previous one, so for "a/b" the client enters a,
        // then b inside it, creating either one when the change fails, and the walk ends with the
        // working directory at the last segment.
        String[] split = newDirectory.split("/");

        // Walk down the path, creating each missing segment on the way
        for (String d : split) {
            FTPClient client = this.client;

            boolean ok = client.changeWorkingDirectory(d);
            if (!ok) {
                client.makeDirectory(d);
                ok = client.changeWorkingDirectory(d);
            }
            // If a segment still cannot be entered after makeDirectory, the walk stops and returns
            // false, leaving the working directory at the last segment that worked.
            if (!ok) {
                Exception e = null;
                logger.error("Failed to change FTP directory (forms), not doing anything", e);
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
    public final boolean deleteFile(String name) throws IOException {
        return client.deleteFile(name);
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
        // Encoding settings go before connect so they apply to the control connection from the
        // first reply.
        this.client.setAutodetectUTF8(true);
        this.client.setControlEncoding("UTF-8");
        client.connect(host, port);
        client.enterLocalPassiveMode();
        client.setKeepAlive(true);
        client.login(user, password);
        // Binary type is set after login so transfers are not altered by line-ending conversion.
        client.setFileType(FTP.BINARY_FILE_TYPE);

        // Only the reply code of the last command, the file type change, is checked here, and
        // login's boolean result is not read; a non-positive reply disconnects and returns false.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            client.disconnect();
            return false;
        } else
            return true;
    }

    @Override 
    public final boolean exists(String path) throws IOException {
        FTPClient ftpClient = this.client;
        InputStream stream = null;
        try {
            // Existence is probed by starting a download of path; the stream is closed in finally
            // whether or not it opened, and an IOException from the retrieve propagates to the
            // caller.
            stream = FtpTransferStreams.wrap(ftpClient, ftpClient.retrieveFileStream(path));
            int retcode = ftpClient.getReplyCode();
            // 550: file unavailable
            return stream != null && retcode != 550;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    @Override 
    public final OutputStream openOutputStream(String path) throws IOException {
        // path is stored relative to the current working directory.
        return FtpTransferStreams.wrap(client, client.storeFileStream(path));
    }

    @Override 
    public final void deleteRecursively(String path) throws IOException, FileSystemException {
        // Recursive deletion is delegated to FileDeleter with this storage, the path and an empty
        // home string.
        String home = "";
        FileDeleter.deleteRecursive(this, path, home);
    }

    @Override 
    public final boolean isConnected() {
        return client.isConnected();
    }
}
