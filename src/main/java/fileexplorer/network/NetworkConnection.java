/*
 * Loads a saved connection row from ExplorerProvider's connection table, fills missing values with
 * defaults and lazily builds the matching remote file system. fromCursor copies each column and
 * then calls normalize, which also builds the top-folder VfsPath. query and its two wrappers look
 * up a single row and return null when nothing matches or anything fails. getFileSystem keeps one
 * file system per object and reconnects it on any call that finds it disconnected, so callers get
 * either a connected instance or an exception.
 */
package fileexplorer.network;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;

import app.core.Logger2;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.provider.ExplorerProvider;
import remote.storage.FileSystemException;
import remote.storage.FtpFileSystem;
import remote.storage.FtpStorage;
import remote.storage.RemoteFileSystem;
import remote.storage.SftpStorage;
import remote.storage.SmbFileSystem;
import remote.storage.VfsPath;

/**
 * One row of the connections table: a remote server the user added ("client") or this device's
 * own FTP server ("server"), and the file system that talks to it.
 */
public class NetworkConnection {
    public static final Logger2 LOG = Logger2.forClass(NetworkConnection.class);

    public int connectionId;
    public String name;
    public String scheme;
    public String type;
    public String path = "/";
    public String host;
    public int port;
    public String username;
    public String password;
    public boolean isAnonymousLogin;
    public String privateKeyPath;
    public String passphrase;
    /** The connection's top folder; the storage provider sets its kind to the connection id. */
    public VfsPath file;
    public RemoteFileSystem fileSystem;

    public static NetworkConnection fromCursor(Cursor cursor) {
        NetworkConnection connection = new NetworkConnection();
        connection.connectionId = DocumentInfo.getCursorInt(cursor, "_id");
        connection.name = DocumentInfo.getCursorString(cursor, "title");
        connection.scheme = DocumentInfo.getCursorString(cursor, "scheme");
        connection.type = DocumentInfo.getCursorString(cursor, "type");
        connection.path = DocumentInfo.getCursorString(cursor, "path");
        connection.host = DocumentInfo.getCursorString(cursor, "host");
        connection.port = DocumentInfo.getCursorInt(cursor, "port");
        connection.username = DocumentInfo.getCursorString(cursor, "username");
        connection.password = DocumentInfo.getCursorString(cursor, "password");
        connection.isAnonymousLogin = DocumentInfo.getCursorInt(cursor, "anonymous_login") != 0;
        connection.privateKeyPath = DocumentInfo.getCursorString(cursor, "private_key_path");
        connection.passphrase = DocumentInfo.getCursorString(cursor, "passphrase");
        // Must run last, because it needs connectionId, path and host already set to build file.
        // It replaces a null scheme, type or host and an empty path with defaults.
        connection.normalize();
        return connection;
    }

    /** The saved "server" row: this device's FTP server. */
    public static NetworkConnection getDefaultServer(Context context) {
        // If several rows have the type "server", only the first one the cursor returns is used.
        return query(context, "type = ? ", new String[]{"server"});
    }

    /** The connection behind a network storage root, whose root id is the connection's _id. */
    public static NetworkConnection fromRootInfo(Context context, RootInfo root) {
        // The root id goes in as the selection argument, so root id "3" selects the row whose _id
        // is 3.
        return query(context, "_id = ? ", new String[]{root.rootId});
    }

    /**
     * Returns the first matching row or null: a failing query, a null cursor and an empty result
     * all end as null, and errors are only logged. The cursor is closed in finally in every case,
     * after fromCursor has already copied its values.
     */
    public static NetworkConnection query(Context context, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            LOG.warn("Failed to load connection", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Fills the defaults an incomplete row or dialog leaves out. */
    public void normalize() {
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }
        if (scheme == null) {
            scheme = "ftp";
        }
        if (type == null) {
            type = "client";
        }
        if (host == null) {
            host = "";
        }
        // file is rebuilt only when it is missing or was built for another id, so calling
        // normalize again after connectionId changes makes the top folder follow the new id.
        if (file == null || file.kind != connectionId) {
            file = new VfsPath(connectionId, path, host);
            file.isDirectory = true;
        }
    }

    public String getDisplayName() {
        return name;
    }

    public String getTitle() {
        // Falls back to the host when no name is set: an empty name with host "nas" gives "nas".
        return TextUtils.isEmpty(name) ? host : name;
    }

    /** "scheme://host:port", the port left out when none is set. */
    public String getSummary() {
        return scheme + "://" + host + (port > 0 ? ":" + port : "");
    }

    /**
     * The file system for this connection's scheme, created once and connected (again) when it is
     * not; a failed connect comes out as FileSystemException.
     */
    public synchronized RemoteFileSystem getFileSystem() throws FileSystemException {
        // The file system is built only on the first call, and later calls reuse it, so changing
        // host or credentials afterwards does not reach an existing instance. synchronized keeps
        // two threads from building or connecting it twice.
        if (fileSystem == null) {
            // Anonymous login overrides the stored credentials with the user "anonymous" and an
            // empty password.
            String user = isAnonymousLogin ? "anonymous" : username;
            String pass = isAnonymousLogin ? "" : password;
            // Any scheme other than sftp, smb or ftps falls through to plain FTP.
            if ("sftp".equals(scheme)) {
                fileSystem = new SftpStorage(port, host, user, pass, privateKeyPath, passphrase);
            } else if ("smb".equals(scheme)) {
                fileSystem = new SmbFileSystem(host, user, pass);
            } else if ("ftps".equals(scheme)) {
                FtpFileSystem ftps = new FtpFileSystem();
                ftps.client = new FTPSClient();
                ftps.host = host;
                ftps.port = port;
                ftps.user = user;
                ftps.password = pass;
                fileSystem = ftps;
            } else {
                FtpStorage ftp = new FtpStorage();
                ftp.client = new FTPClient();
                ftp.host = host;
                ftp.port = port;
                ftp.user = user;
                ftp.password = pass;
                fileSystem = ftp;
            }
        }
        try {
            // connect is tried only when the instance is not already connected. A false result and
            // an IOException both become a FileSystemException, so an unconnected instance is
            // never returned.
            if (!fileSystem.isConnected() && !fileSystem.connect()) {
                throw new FileSystemException(new IOException("Cannot connect to " + getSummary()));
            }
        } catch (IOException e) {
            throw new FileSystemException(e);
        }
        return fileSystem;
    }

    @Override
    public String toString() {
        return "NetworkConnection{id=" + connectionId + ", " + getSummary() + ", type=" + type + "}";
    }
}
