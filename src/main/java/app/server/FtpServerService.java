/*
 * Android service base that hands FTP server work to a handler running on its own background
 * thread. onCreate must build that handler before any start command arrives. Each start command
 * picks a network connection from the "root" extra, or the default server when there is none, and
 * then posts a start message. onDestroy posts a stop message, and subclasses supply the server,
 * the handler and the start and stop logic.
 */
package app.server;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import fileexplorer.model.RootInfo;
import fileexplorer.network.NetworkConnection;

import org.apache.ftpserver.FtpServer;

import remote.storage.FtpServerHandler;

public abstract class FtpServerService extends Service {
    public NetworkConnection networkConnection;
    public RootInfo rootInfo;
    public FtpServerHandler serviceHandler;

    /**
     * The running server, or null when none was started or it was stopped.
     */
    public abstract FtpServer createFtpServer();

    public abstract FtpServerHandler createServiceHandler(Looper looper, FtpServerService ftpServerService);

    public abstract void startServer();

    public abstract void stopServer();

    public abstract boolean isServerRunning();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        // A dedicated thread is started with priority value 10, and its looper drives the handler
        // so that start and stop work runs off the main thread.
        HandlerThread handlerThread = new HandlerThread("ServiceStartArguments", 10);
        handlerThread.start();
        serviceHandler = createServiceHandler(handlerThread.getLooper(), this);
    }

    @Override
    public final void onDestroy() {
        // arg1 2 marks this message as a stop request, set apart from the start message's 1.
        Message obtainMessage = serviceHandler.obtainMessage();
        obtainMessage.arg1 = 2;
        serviceHandler.sendMessage(obtainMessage);
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        if (intent == null) {
            // A null intent returns 3 at once, without touching the connection or posting a start.
            return 3;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // When extras exist but have no "root" entry, rootInfo becomes null; without any
            // extras, it keeps the value from the last start.
            rootInfo = (RootInfo) extras.getParcelable("root");
        }
        // With no root given, the connection falls back to the default server; otherwise it is
        // built from the parceled root.
        if (rootInfo == null) {
            networkConnection = NetworkConnection.getDefaultServer(getApplicationContext());
        } else {
            networkConnection = NetworkConnection.fromRootInfo(getApplicationContext(), rootInfo);
        }
        Message obtainMessage = serviceHandler.obtainMessage();
        // arg1 1 marks this as a start request for the handler, set apart from onDestroy's 2.
        obtainMessage.arg1 = 1;
        serviceHandler.sendMessage(obtainMessage);
        return 1;
    }
}
