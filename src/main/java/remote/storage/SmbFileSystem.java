package remote.storage;

import app.core.Logger2;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import tasks.ParallelTaskRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class SmbFileSystem extends RemoteFileSystem {

    public static final Logger2 LOG = Logger2.forClass(SmbFileSystem.class);
    public final String host;
    public final String password;
    public final String user;
    /**
     * The shown constructor sets this to false, so createConnection always puts credentials in the
     * URL.
     */
    public final boolean anonymous;
    /**
     * Null when createConnection could not build the URL; isConnected and connect then both report
     * false.
     */
    public final SmbFile rootFile;


    public SmbFileSystem(String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
        this.anonymous = false;
        // Must run after user, password and anonymous are assigned, because createConnection reads
        // them.
        rootFile = createConnection();
    }

    public final SmbFile createConnection() {
        try {
            // Credentials are URL-encoded so separators inside them survive: user "me@x" with
            // password "p:w" becomes "me%40x:p%3Aw@". The host is inserted unencoded.
            var auth = anonymous ? "" : (URLEncoder.encode(user, "UTF-8") + ":" + URLEncoder.encode(password, "UTF-8")) + "@";
            var url = "smb://" + auth + host + "/";
            return new SmbFile(url);
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public final boolean rename2(String from, String to) throws IOException {
        // Both ends go through resolvePath, so each URL ends with "/": "/share/a" becomes the root
        // URL plus "share/a/".
        var fileA = new SmbFile(resolvePath(from));
        var fileB = new SmbFile(resolvePath(to));
        // Workgroups, servers and shares cannot be renamed, nor can an entry move to another share;
        // both refusals come as SmbException.
        fileA.renameTo(fileB);
        return true;
    }

    @Override
    public final boolean changeDirectory(String s) throws IOException {
        // Changes nothing, since this class keeps no working directory; it only reports whether
        // the target exists.
        var file = new SmbFile(resolvePath(s));
        return file.exists();
    }

    @Override
    public final boolean removeDirectory(String s) throws IOException {
        // Relies on jcifs delete, which removes a directory together with its contents, so the
        // directory need not be empty.
        deleteFile(s);
        return true;
    }

    @Override
    public final InputStream openInputStream(String filePath, String currentFolder) {
        InputStream inputStream = null;
        // Folder and name are joined with one slash before resolution, for example "/share/dir"
        // and "a.txt" give "/share/dir/a.txt". On failure the error is logged and null is
        // returned.
        var resolvedPath = currentFolder + '/' + filePath;
        try {
            inputStream = new SmbFile(resolvePath(resolvedPath)).getInputStream();
        } catch (IOException e) {
            LOG.error("Failed to get inputStream: " + resolvedPath, e);
        }
        return inputStream;
    }

    @Override
    public final boolean makeDirectories(String s) throws IOException {
        var file = new SmbFile(resolvePath(s));
        // mkdirs also creates every missing parent; true is returned once it returns.
        file.mkdirs();
        return true;
    }

    @Override
    public final String getWorkingDirectory() throws IOException {
        return "/";
    }

    // Absolute paths are appended to the share URL; relative paths resolve to "/".
    public final String resolvePath(String path) {
        var resolved = rootFile.getCanonicalPath();
        if (!path.equals("/")) {
            if (path.startsWith("/")) {
                resolved = resolved + path.substring(1);
            } else {
                resolved = "";
            }
        }
        // Every result ends with "/", including paths to files.
        return !resolved.endsWith("/") ? resolved.concat("/") : resolved;
    }

    @Override
    public final boolean deleteFile(String s) throws IOException {
        var file = new SmbFile(resolvePath(s));
        file.delete();
        return true;
    }

    @Override
    public final void disconnect() throws IOException {
    }

    @Override
    public final boolean logout() throws IOException {
        return true;
    }

    @Override
    public final boolean connect() throws IOException {
        // The outcome depends only on rootFile, which is final, so this returns the same as
        // isConnected.
        var file = this.rootFile;
        if (file == null) {
            createConnection();
        }
        return file != null;
    }

    @Override
    public final boolean exists(String filePath) throws IOException {
        return new SmbFile(resolvePath(filePath)).exists();
    }

    @Override
    public final OutputStream openOutputStream(String s) throws IOException {
        return new SmbFile(resolvePath(s)).getOutputStream();
    }

    @Override
    public final void deleteRecursively(String s) throws IOException {
        // Same as deleteFile, relying on jcifs delete to remove a directory's contents.
        deleteFile(s);
    }

    @Override
    public final boolean isConnected() {
        return rootFile != null;
    }

    @Override
    public final ArrayList listFiles(String path) throws IOException, FileSystemException {

        // At "/" the listing is given a new ParallelTaskRunner; every other path uses the plain
        // listFiles.
        var isRoot = "/".equals(path);
        var files = new ArrayList<FileInfo2>();
        var directory = new SmbFile(resolvePath(path));
        try {
            SmbFile[] filesInFolder;
            if (isRoot) {
                filesInFolder = directory.listFiles(new ParallelTaskRunner());
            } else {
                filesInFolder = directory.listFiles();
            }
            // A null array leaves the list empty.
            if (filesInFolder != null) {
                for (var file : filesInFolder) {
                    var name = file.getName();
                    // An entry counts as a directory if it is a workgroup, server or share (a
                    // one-character share-relative UNC path), or if it exists and has attribute
                    // bit 16 set: jcifs's isDirectory.
                    files.add(new FileInfo2(file.isDirectory(), name, file.getLastModified(), file.getContentLength()));
                }
            }
        } catch (SmbException smbException) {
            // Only errors whose message contains "Failed to connect" are rethrown as
            // FileSystemException. Any other SmbException is swallowed, and the entries gathered
            // so far, possibly none, are returned.
            if (smbException.getMessage().contains("Failed to connect")) {
                throw new FileSystemException(smbException);
            }
        }
        return files;
    }

}
