/*
 * Runs an Apache FtpServer for the "server" connection inherited as networkConnection. startServer
 * builds one listener on the connection's port and one user with write access, whose home is the
 * connection's folder. It keeps the server only after it has started. isServerRunning reports on
 * that field. stopServer stops the server and clears the field. The service handler, created here
 * over the given Looper, drives these calls.
 */
package app.server;

import android.os.Looper;
import android.text.TextUtils;

import app.core.Logger2;

import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import remote.storage.FtpServerHandler;

/**
 * The phone-to-PC FTP server: shares the folder of the "server" connection on its port, to its
 * user, or to anyone when the connection allows anonymous login. Started and stopped through the
 * service handler's thread.
 */
public final class FtpServerServiceImpl extends FtpServerService {
    public static final Logger2 LOG = new Logger2(FtpServerServiceImpl.class.getSimpleName());

    /**
     * The running server, or null before a successful start and after stop.
     */
    public FtpServer server;

    @Override
    public final FtpServer createFtpServer() {
        // Returns the server that startServer stored, so this is null until a start succeeds.
        return server;
    }

    @Override
    public final FtpServerHandler createServiceHandler(Looper looper, FtpServerService service) {
        return new FtpServerHandler(looper, service);
    }

    @Override
    public final void startServer() {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(networkConnection.port);
        factory.addListener("default", listener.createListener());

        BaseUser user = new BaseUser();
        // Anonymous connections log in as "anonymous" with no password; other connections use
        // their stored username.
        user.setName(networkConnection.isAnonymousLogin ? "anonymous" : networkConnection.username);
        if (!networkConnection.isAnonymousLogin) {
            user.setPassword(networkConnection.password);
        }
        // An empty path shares the file system root "/".
        user.setHomeDirectory(TextUtils.isEmpty(networkConnection.path) ? "/" : networkConnection.path);
        // WritePermission lets the client upload, rename and delete within the home folder, not
        // only download.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        FtpServer newServer;
        try {
            factory.getUserManager().save(user);
            newServer = factory.createServer();
            newServer.start();
        } catch (FtpException | RuntimeException e) {
            // A taken port or an unusable folder leaves no server, and the handler stops the service.
            LOG.error("Couldn't start FTP server", e);
            return;
        }
        // The field is set only after start() succeeds, so a failed start leaves isServerRunning
        // false.
        server = newServer;
    }

    @Override
    public final void stopServer() {
        // Expects a started server; the field is cleared afterwards so later checks report
        // stopped.
        server.stop();
        server = null;
    }

    @Override
    public final boolean isServerRunning() {
        return server != null && !server.isStopped();
    }
}
