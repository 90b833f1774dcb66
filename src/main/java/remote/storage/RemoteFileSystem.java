/*
 * Contract shared by the FTP and SMB back ends: path-based listing into FileInfo2 entries,
 * streams, directory and file changes, and a connect, logout, disconnect life cycle. Most
 * operations report success as a boolean and failure as IOException. listFiles and
 * deleteRecursively may also throw FileSystemException.
 */
package remote.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public abstract class RemoteFileSystem {
    public abstract boolean rename2(String from, String to) throws IOException;
    public abstract ArrayList listFiles(String directoryPath) throws IOException, FileSystemException;
    public abstract boolean changeDirectory(String directoryPath) throws IOException;
    public abstract boolean removeDirectory(String directoryPath) throws IOException;
    /**
     * Both implementations return null instead of throwing when the stream cannot be opened, and
     * each combines the two paths in its own way.
     */
    public abstract InputStream openInputStream(String filePath,String directoryPath);
    public abstract boolean makeDirectories(String directoryPath) throws IOException;
    public abstract String getWorkingDirectory() throws IOException;
    public abstract boolean deleteFile(String filePath) throws IOException;
    public abstract void disconnect() throws IOException;
    public abstract boolean logout() throws IOException;
    public abstract boolean connect() throws IOException;
    public abstract boolean exists(String filePath) throws IOException;
    public abstract OutputStream openOutputStream(String filePath) throws IOException;
    public abstract void deleteRecursively(String path) throws IOException, FileSystemException;
    public abstract boolean isConnected();
}
