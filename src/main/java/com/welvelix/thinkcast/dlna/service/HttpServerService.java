/*
 * A foreground service that runs a local HTTP server over a directory or file given by path. The
 * server is started by a "start_httpd" intent carrying listen_ip, listen_port and path. The
 * foreground notification is shown in onCreate, again on every start command on API 27 and above,
 * and whenever the base class asks for it. The server field holds at most one server at a time: a
 * valid start stops the previous one before creating the next, and onDestroy stops it before
 * leaving the foreground.
 */
package com.welvelix.thinkcast.dlna.service;

import foreground.DialogController;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import channelsupport.ChannelSupport;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import app.core.Logger2;

import httpserver.HttpServer;

import notification.cleaner.ChannelSettingsUtils;
import notification.cleaner.NotificationChannelUtils;

public class HttpServerService extends DialogController {

    public static final Logger2 LOG = new Logger2(Logger2.xorDecode(""));

    /**
     * The current server, or null before the first valid start intent and after onDestroy.
     */
    public HttpServer server;

    @Override
    public final void onCreate() {
        super.onCreate();
        showForegroundNotification();
    }

    @Override
    public final void onDestroy() {
        // The server is stopped before stopForeground and super.onDestroy, so it does not outlive
        // the service.
        if (server != null) {
            server.stop();
            server = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Below API 27 only onCreate and onStartForegroundRequested post the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            showForegroundNotification();
        }

        // A null intent, which the system can deliver when it restarts the service, skips all
        // server handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        if (!"start_httpd".equals(action)) {
            return super.onStartCommand(intent, flags, startId);
        }

        String listenIp = intent.getStringExtra("listen_ip");
        // A missing port defaults to -1, so the check below rejects it just like 0 or a negative
        // value.
        int listenPort = intent.getIntExtra("listen_port", -1);
        String path = intent.getStringExtra("path");
        // An empty address, a non-positive port or an empty path leaves any running server
        // untouched and starts nothing.
        if (TextUtils.isEmpty(listenIp) || listenPort <= 0 || TextUtils.isEmpty(path)) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (server != null) {
            server.stop();
            server = null;
        }
        if (server != null) {
            server.stop();
        }
        // The server is bound to the given address and port and serves from a File built from
        // path.
        server = new HttpServer(listenIp, listenPort, new File(path));
        try {
            server.start();
        } catch (Exception e) {
            // A start failure is only logged. server still refers to the unstarted instance, so
            // the next valid start or onDestroy calls stop on it.
            LOG.error("Couldn't start server, ", e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onStartForegroundRequested() {
        showForegroundNotification();
    }

    public final void showForegroundNotification() {
        // Channels exist only from API 26, so below that the notification is built without
        // creating one. The channel's sound and vibration are cleared before it is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                ChannelSupport.prepare();
                NotificationChannel channel = NotificationChannelUtils.createPlaybackChannel(getString(R.string.update));
                ChannelSettingsUtils.clearChannelSound(channel);
                NotificationChannelUtils.disableVibration(channel);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        // NotificationCompat ignores the channel id on versions before channels existed, and the
        // null sound and vibration keep the notification silent there as well.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "play_on_remote_device");
        builder.setSmallIcon(R.drawable.ic_notification_tv);
        builder.setContentTitle(getString(R.string.playing_on_remote_devices));
        builder.setSound(null);
        builder.setVibrate(null);
        Notification notification = builder.build();
        // Because the id is fixed, repeated calls from onCreate, onStartCommand and
        // onStartForegroundRequested update one notification instead of adding new ones.
        startForeground(2016030701, notification);
    }

    @NonNull
    @Override
    public final ContextBase createServiceContext() {
        return new ServiceContext(this);
    }

    /**
     * Wraps the service passed to it and returns that same instance from getService.
     */
    public static final class ServiceContext extends ContextBase {

        public final DialogController service;

        public ServiceContext(DialogController service) {
            this.service = service;
        }

        @Override
        public final DialogController getService() {
            return service;
        }
    }
}
