/*
 * Provides an SFTP-backed remote file system on top of an sshj SSHClient. connect must run first:
 * it builds a new client, checks the server key against an app-private known_hosts file, connects
 * and authenticates. Most operations then open a short-lived SFTP session on that client inside
 * try-with-resources, so the session is closed once the call returns. The two stream methods
 * instead open a session without a try block and return a stream over the opened remote file.
 */
package remote.storage;

import app.base.FileDeleter;
import app.core.Logger2;
import app.util2.CollectionUtils2;
import fileexplorer.application.MainApplication;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.KeyType;
import net.schmizz.sshj.sftp.OpenMode;
import net.schmizz.sshj.sftp.RemoteFile;
import net.schmizz.sshj.sftp.RemoteResourceInfo;
import net.schmizz.sshj.sftp.SFTPClient;
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts;
import net.schmizz.sshj.userauth.keyprovider.KeyProvider;

public final class SftpStorage extends RemoteFileSystem {
    public static final Logger2 logger = Logger2.forClass(SftpStorage.class);
    public final String host;
    public final int port;
    public final String user;
    public final String password;
    public final String keyPath;
    public final String passphrase;
    /**
     * Replaced on each connect, so every operation uses whichever client the latest connect built.
     */
    public SSHClient client;

    /**
     * Port comes before host in the parameter order; the client built here is unconnected and is
     * swapped out by connect.
     */
    public SftpStorage(int port, String host, String user, String password, String keyPath, String passphrase) {
        this.client = new SSHClient(new SshConfig());

        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.keyPath = keyPath;
        this.passphrase = passphrase;

    }

    @Override 
    public final boolean rename2(String oldName, String newName) throws IOException {

        try (SFTPClient sftp = client.newSFTPClient()) {
            // Any failure propagates as IOException, so true is returned only when the rename went
            // through.
            sftp.rename(oldName, newName);
        }
        return true;
    }

    @Override 
    public final ArrayList listFiles(String dirPath) throws IOException {
        ArrayList<FileInfo2> files = new ArrayList<>();
        List<RemoteResourceInfo> listFiles;
        try (SFTPClient sftp = client.newSFTPClient()) {
            listFiles = sftp.ls(dirPath);
        }
        // A null or empty listing yields an empty list rather than null.
        if (CollectionUtils2.isNullOrEmpty(listFiles)) {
            return files;
        }
        for (RemoteResourceInfo ftpFile : listFiles) {
            String name = ftpFile.getName();
            boolean isDirectory = ftpFile.isDirectory();
            long fsize = ftpFile.getAttributes().getSize();
            // mtime is in seconds
            long mtime = 1000L * ftpFile.getAttributes().getMtime();
            // For example, an mtime of 1,000 seconds is stored as 1,000,000 milliseconds.
            files.add(new FileInfo2(isDirectory, name, mtime, fsize));
        }
        return files;
    }

    @Override 
    public final boolean changeDirectory(String to) {
        try (SFTPClient sftp = client.newSFTPClient()) {
            // No working directory is kept here; this only checks that the target can be stat'ed.
            return sftp.stat(to) != null;
        } catch (Exception e) {
            logger.error(null, e);
            return false;
        }
    }

    @Override 
    public final boolean removeDirectory(String emptyDir) throws IOException {
        try (SFTPClient sftp = client.newSFTPClient()) {
            sftp.rmdir(emptyDir);
        }
        return true;
    }

    @Override 
    public final InputStream openInputStream(String fileName, String remotePath) {
        try {
            // Joining avoids a double slash at the root: "/" with "a.txt" gives "/a.txt", while
            // "/home" gives "/home/a.txt".
            String fileTotal = "/".equals(remotePath) ? "/" + fileName : remotePath + "/" + fileName;
            RemoteFile sFTPFile = client.newSFTPClient().open(fileTotal);
            // Keeps up to 16 read requests in flight; on an open failure the trace is printed and
            // null is returned.
            return sFTPFile.new ReadAheadRemoteFileInputStream(16);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override 
    public final boolean makeDirectories(String newDirectory) throws IOException {
        try (SFTPClient sftp = client.newSFTPClient()) {
            // mkdirs also creates any missing parent directories.
            sftp.mkdirs(newDirectory);
        }

        return true;
    }

    @Override 
    public final String getWorkingDirectory() {
        // Paths are treated as absolute from the root, which matches the join rule in
        // openInputStream.
        return "/";
    }

    @Override 
    public final boolean deleteFile(String name) throws IOException {
        try (SFTPClient sftp = client.newSFTPClient()) {
            sftp.rm(name);
        }
        return true;
    }

    @Override 
    public final void disconnect() throws IOException {
        client.disconnect();
    }

    @Override 
    public final boolean logout() {
        // Nothing to end separately from disconnect, so this always reports success.
        return true;
    }

    @Override
    public final boolean connect() throws IOException {
        // A fresh client means the verifier added below is not stacked onto one from an earlier
        // connect.
        client = new SSHClient(new SshConfig());
        // Trust on first use: a server not yet in the app's known_hosts file is added and accepted,
        // a server whose key differs from the one recorded is refused
        client.addHostKeyVerifier(new OpenSSHKnownHosts(new File(MainApplication.getInstance().getFilesDir(), "known_hosts")) {
            @Override
            protected boolean hostKeyUnverifiableAction(String hostname, PublicKey key) {
                try {
                    HostEntry entry = new HostEntry(null, hostname, KeyType.fromKey(key), key);
                    entries().add(entry);
                    write(entry);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        // Host key verification runs during this call, before any credentials are sent.
        client.connect(host, port);

        // Password auth without a key, otherwise key auth with optional passphrase
        if (TextUtils.isEmpty(keyPath)) {
            client.authPassword(user, password);
        } else {
            if (TextUtils.isEmpty(passphrase)) {
                client.authPublickey(user, keyPath);
            } else {
                // The passphrase is needed to decrypt the private key before authentication.
                KeyProvider keyProvider = client.loadKeys(keyPath, passphrase);
                client.authPublickey(user, keyProvider);
            }
        }

        // Failures surface as exceptions, so a normal return always means connected and
        // authenticated.
        return true;
    }

    @Override 
    public final boolean exists(String path) {
        try (SFTPClient sftp = client.newSFTPClient()) {
            return sftp.stat(path) != null;
        } catch (Exception e) {
            logger.error(null, e);
            return false;
        }
    }

    @Override 
    public final OutputStream openOutputStream(String path) throws IOException {
        // An existing file is truncated to zero length and a missing one is created; writing
        // starts at offset 0 with up to 16 unconfirmed writes.
        RemoteFile sFTPFile = client.newSFTPClient().open(path, EnumSet.of(OpenMode.WRITE, OpenMode.CREAT, OpenMode.TRUNC));
        return sFTPFile.new RemoteFileOutputStream(0L, 16);
    }

    @Override 
    public final void deleteRecursively(String path) throws IOException, FileSystemException {
        String home = "";
        // Delegates the recursive walk to FileDeleter, passing this storage instance.
        FileDeleter.deleteRecursive(this, path, home);
    }

    @Override 
    public final boolean isConnected() {
        // Reports the state of the current client, which connect replaces.
        return client.isConnected();
    }
}
