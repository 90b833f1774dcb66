/*
 * Runs start and stop commands for the FTP server service on the given Looper, then announces the
 * result by broadcast. The service is held weakly, so messages that arrive after it has been
 * collected are dropped instead of keeping it alive. The command comes from arg1: 1 starts the
 * server, 2 stops it, and other values are ignored. Each broadcast is limited to one package and
 * carries the service's rootInfo under "root".
 */
package remote.storage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.server.FtpServerService;

import java.lang.ref.WeakReference;

public final class FtpServerHandler extends Handler {

    public final WeakReference<FtpServerService> serviceRef;

    public FtpServerHandler(Looper looper, FtpServerService service) {
        super(looper);
        serviceRef = new WeakReference<>(service);
    }

    public static void broadcastAction(final FtpServerService service, final String action) {
        var intent = new Intent(action);
        var args = new Bundle();
        args.putParcelable("root", service.rootInfo);
        intent.setPackage("fileexplorer.filemanager.ds");
        intent.putExtras(args);
        service.sendBroadcast(intent);
    }

    @Override
    public final void handleMessage(Message msg) {
        final FtpServerService service = serviceRef.get();
        if (service == null) {
            return;
        }

        final int what = msg.arg1;

        if (what == 1) {
            // Start runs only while createFtpServer() returns null. If afterwards the server is
            // not running, or that call still returns null, the service stops itself instead of
            // announcing the start.
            if (service.createFtpServer() == null) {
                service.startServer();
                if (!service.isServerRunning() || service.createFtpServer() == null) {
                    service.stopSelf();
                } else {
                    broadcastAction(service, "fileexplorer.filemanager.ds.action.FTPSERVER_STARTED");
                }
            }
        } else if (what == 2) {
            if (service.createFtpServer() != null) {
                service.stopServer();
            }
            // Stop always ends the service and broadcasts, whether or not a server was present.
            service.stopSelf();
            broadcastAction(service, "fileexplorer.filemanager.ds.action.FTPSERVER_STOPPED");
        }
    }
}
