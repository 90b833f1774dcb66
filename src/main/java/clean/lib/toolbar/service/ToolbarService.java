/*
 * Keeps a toolbar notification posted by a foreground service and rebuilds it when the flashlight
 * state changes or the user dismisses it. onCreate creates the toolbar channel, registers with
 * EventBus, posts the notification, watches the notification app op and delete broadcasts on API
 * 33 and up, and adds a listener to the shared state monitor; onDestroy undoes each of these.
 * showForegroundNotification and refreshNotification both build collapsed and expanded RemoteViews
 * through ToolbarRemoteViews and pass them to buildNotification, which stores the result in the
 * notification field. The static flashlight flag and state times are shared by every instance and
 * read on each rebuild.
 */
package clean.lib.toolbar.service;

import toolbar.notification.AppOpsChangeListener;
import toolbar.notification.NetworkUpdateListener;

import servicebase.DialogController;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.activity.sYIOsdym;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.gngQmHsr_2;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;

import app.core.CrashReporter;
import app.core.Logger2;

import analytics.Analytics;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import events.FlashlightStateEvent;
import monitor.StateListener;
import monitor.StateMonitor;
import channelsupport.ChannelSupport;
import registry.CallbackRegistry;
import app.remoteconfig.RemoteConfig;
import toolbarstate.ToolbarStateManager;
import app.toolbar2.ToolbarRemoteViews;
import notification.cleaner.ChannelSettingsUtils;
import notification.cleaner.NotificationChannelUtils;
import toolbar.notification.ChannelFactory;
import toolbar.notification.NotificationChannels;

import org.greenrobot.eventbus.ThreadMode;

// Foreground service that keeps the toolbar notification shown.
public class ToolbarService extends DialogController {
    
    /**
     * Fetched lazily by getNotificationManager and cached here.
     */
    public NotificationManager notificationManager;
    /**
     * Stays -1 until onCreate stores the wall-clock time; buildNotification passes it to setWhen,
     * so each rebuild keeps the service's start time as the notification timestamp.
     */
    public long createdTime = -1L;
    /**
     * Created only on API 33 and up, so it stays null on older devices and onDestroy's null check
     * skips unregistering.
     */
    public DeleteReceiver deleteReceiver;
    /**
     * Overwritten by each buildNotification call and handed to startForeground.
     */
    public Notification notification;

    /**
     * One worker thread, so queued tasks run one at a time in the order they are submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        logger = new Logger2("ToolbarService"
        );
        // These statics belong to the class, so a new service instance starts from whatever an
        // earlier one left.
        flashlightOn = false;
        latestStateTime = 0L;
        previousStateTime = 0L;
    }

    /**
     * Binder that returns this service.
     */
    public class ToolbarBinder extends DialogController.ServiceBinder {
        @Override
        public final DialogController getService() {
            // Bound clients get the enclosing service itself and can call its methods directly.
            return ToolbarService.this;
        }
    }
    public static final Logger2 logger;
    public static boolean flashlightOn;
    public final ToolbarBinder binder =
            new ToolbarBinder();

    public final NetworkUpdateListener stateListener = new NetworkUpdateListener(
            this);
    public final AppOpsChangeListener appOpsListener = new AppOpsChangeListener(this);

    /**
     * Volatile so a write from another thread is seen by the next refresh; refreshNotification
     * counts the state as changed only when latestStateTime is strictly greater than
     * previousStateTime.
     */
    public static volatile long latestStateTime;
    public static volatile long previousStateTime;

    @Override
    public final void onRefreshRequested() {
        // Goes through startForeground, so a refresh request re-posts the notification under the
        // same id.
        showForegroundNotification();
    }

    public final void refreshNotification() {
        // For example, latest 5000 and previous 3000 give hasChanged true and a status time of
        // 5000; equal times give false and the status time falls back to previousStateTime.
        boolean hasChanged = latestStateTime > previousStateTime;
        ToolbarRemoteViews collapsedBuilder = ToolbarRemoteViews.getInstance(this);
        // Both views are rebuilt from the current flashlight flag, and each is stored on the
        // ToolbarRemoteViews instance as well as used here.
        RemoteViews remoteViews1 = collapsedBuilder.remoteViews = collapsedBuilder.buildRemoteViews(
                R.layout.keep_notification_toolbar_collapsed, flashlightOn);
        ToolbarRemoteViews expandedBuilder = ToolbarRemoteViews.getInstance(this);
        RemoteViews remoteViews2 = expandedBuilder.secondaryViews = expandedBuilder.buildRemoteViews(
                R.layout.keep_notification_toolbar, flashlightOn);
        buildNotification(remoteViews1, remoteViews2);

        ToolbarRemoteViews toolbarViews = ToolbarRemoteViews.getInstance(this);
        boolean flashOn = flashlightOn;
        long stateTime = hasChanged ? latestStateTime : previousStateTime;
        // A view is rebuilt only when the instance returned here has none stored, so bindStatus
        // never receives null.
        if (toolbarViews.remoteViews == null) {
            toolbarViews.remoteViews = toolbarViews.buildRemoteViews(
                    R.layout.keep_notification_toolbar_collapsed, flashOn);
        }
        if (toolbarViews.secondaryViews == null) {
            toolbarViews.secondaryViews = toolbarViews.buildRemoteViews(
                    R.layout.keep_notification_toolbar, flashOn);
        }
        // The same flash flag, changed flag and chosen time are bound to both layouts, keeping the
        // collapsed and expanded views in step.
        ToolbarRemoteViews.bindStatus(toolbarViews.remoteViews, flashOn, hasChanged, stateTime);
        ToolbarRemoteViews.bindStatus(toolbarViews.secondaryViews, flashOn, hasChanged, stateTime);

        // Queued on the single worker thread after the views are bound.
        executor.execute(new gngQmHsr_2(this, 15));
    }

    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // The literal "notification" is the value of Context.NOTIFICATION_SERVICE.
            notificationManager = (NotificationManager) getSystemService("notification");
        }
        return notificationManager;
    }

    public final void showForegroundNotification() {
        ToolbarRemoteViews collapsedBuilder = ToolbarRemoteViews.getInstance(this);
        RemoteViews remoteViews1 = collapsedBuilder.remoteViews = collapsedBuilder.buildRemoteViews(
                R.layout.keep_notification_toolbar_collapsed, flashlightOn);
        ToolbarRemoteViews expandedBuilder = ToolbarRemoteViews.getInstance(this);
        RemoteViews remoteViews2 = expandedBuilder.secondaryViews = expandedBuilder.buildRemoteViews(
                R.layout.keep_notification_toolbar, flashlightOn);
        buildNotification(remoteViews1, remoteViews2);
        try {
            // Reusing one id replaces the posted notification instead of adding another. If
            // startForeground throws, the error is logged and reported and the following task is
            // never queued.
            startForeground(180702, notification);
            executor.execute(new sYIOsdym(this, 17));
        } catch (Exception e) {
            logger.error(null, e);
            CrashReporter.getInstance().recordError(e);
        }
    }

    @NonNull
    @Override
    public final DialogController.ServiceBinder getBinder() {
        // onBind in the base class is expected to hand out this single binder.
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        logger.debug("==> onCreate");
        createdTime = System.currentTimeMillis();
        // Channels exist only from API 26. The channel must exist before the first
        // showForegroundNotification below posts to the "toolbar" channel id, and sound and
        // vibration are turned off before creation because an app cannot change them afterwards.
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                ChannelSupport.prepare();
                final NotificationChannel channel = NotificationChannels.createToolbarChannel(getString(R.string.channel_name_toolbar));
                ChannelSettingsUtils.clearChannelSound(channel);
                NotificationChannelUtils.disableVibration(channel);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The check keeps the service registered only once with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showForegroundNotification();

        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        // The post-notification app op exists from API 33, when notification permission became a
        // runtime permission; a failure to watch it is logged and reported, and startup continues.
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                appOpsManager.startWatchingMode(
                        "android:post_notification",
                        getPackageName(),
                        appOpsListener
                );
            } catch (Exception e) {
                logger.error(null, e);
                CrashReporter.getInstance().recordError(e);
            }
        }

        // The action matches the delete intent that buildNotification attaches, so a dismissal
        // reaches DeleteReceiver.
        IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction(
                "clean.lib.toolbar.service.NOTIFICATION_DELETED");

        if (Build.VERSION.SDK_INT >= 33) {
            deleteReceiver = new DeleteReceiver();
            ChannelFactory.registerToolbarReceiver(this, deleteReceiver, deleteFilter);
        }

        StateMonitor monitor = ToolbarStateManager.getInstance(this).monitor;
        List<StateListener> listeners = monitor.listeners;
        // The monitor's listener list is shared, so the callback is registered only when this
        // listener is the first.
        listeners.add(stateListener);
        // The first listener registers the monitor's callback
        if (listeners.size() == 1) {
            CallbackRegistry registry = CallbackRegistry.getInstance(monitor.context);
            CallbackRegistry.Callback callback = monitor.stateCallback;
            Lock lock = registry.lock;
            // The registry's list is shared, so it is checked and changed only under its lock; the
            // contains check keeps the callback in the list at most once.
            lock.lock();
            ArrayList callbacks = registry.callbacks;
            try {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            } finally {
                lock.unlock();
            }
        }
        // Called whether or not this listener was the first.
        monitor.startMonitorIfNeeded();
    }

    @Override
    public final void onDestroy() {
        if (deleteReceiver != null) {
            unregisterReceiver(deleteReceiver);
            deleteReceiver = null;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // Failures here are ignored so the rest of the teardown still runs.
                appOpsManager.stopWatchingMode(appOpsListener);
            } catch (Exception ignored) {
            }
        }

        // Passing true also removes the notification.
        stopForeground(true);

        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }

        ToolbarStateManager stateManager = ToolbarStateManager.getInstance(this);
        StateMonitor monitor = stateManager.monitor;
        monitor.listeners.remove(stateListener);
        // The last listener removes the monitor's callback
        if (monitor.listeners.isEmpty()) {
            CallbackRegistry registry = CallbackRegistry.getInstance(monitor.context);
            CallbackRegistry.Callback callback = monitor.stateCallback;
            Lock lock = registry.lock;
            lock.lock();
            try {
                // The mirror of onCreate: the callback leaves the registry only when no listener
                // remains.
                registry.callbacks.remove(callback);
            } finally {
                lock.unlock();
            }
        }
        StateMonitor.logger.debug("==> stopMonitorIfNeeded");
        // With no listeners left, resetting lastUpdateTime to 0 finishes stopping the monitor.
        if (monitor.listeners.isEmpty()) {
            monitor.lastUpdateTime = 0L;
        }
        super.onDestroy();
    }


    public final class DeleteReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("clean.lib.toolbar.service.NOTIFICATION_DELETED"
                    .equals(intent.getAction())) {

                Analytics.getInstance().sendEvent(
                        "OTH_ToolbarDeleted", null
                );

                // The remote flag defaults to false, so unless it is set a dismissed toolbar stays
                // gone until the next start command or refresh.
                if (RemoteConfig.getInstance().getBoolean(
                        "app", "RestartToolbarWhenDismiss", false)) {
                    refreshNotification();
                }
            }
        }
    }

    /**
     * Rebuilds the toolbar notification when the flashlight state changes.
     *
     * @param event FlashlightStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashlightStateUpdate(FlashlightStateEvent event) {
        // EventBus delivers this on the main thread, and the flag is stored before the rebuild so
        // both layouts read the new state.
        flashlightOn = event.isOn;
        refreshNotification();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        showForegroundNotification();

        // START_STICKY asks the system to recreate the service after killing it, and each start
        // command re-posts the notification.
        return Service.START_STICKY;
    }

    public final void buildNotification(RemoteViews remoteViewsDefault, RemoteViews remoteViewsExpand) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "toolbar");

        builder.setCustomContentView(remoteViewsDefault);
        builder.setCustomBigContentView(remoteViewsExpand);

        // A random request code gives each build its own PendingIntent. FLAG_IMMUTABLE states the
        // mutability that API 31 and up require.
        PendingIntent intent = PendingIntent.getBroadcast(
                getApplicationContext(), new Random().nextInt(),
                new Intent("clean.lib.toolbar.service.NOTIFICATION_DELETED"),
                PendingIntent.FLAG_IMMUTABLE
        );
        builder.setDeleteIntent(intent);

        builder.setSmallIcon(2131232568);

        // Low priority applies before API 26; on later versions the channel's importance governs.
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setChannelId("toolbar");
        builder.setWhen(createdTime);

        // Marked ongoing; where the system still lets the user dismiss it, the delete intent sends
        // the broadcast handled by DeleteReceiver.
        builder.setOngoing(true);

        builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // A null sound keeps devices before API 26 silent; from API 26 the channel's cleared sound
        // governs.
        builder.setSound(null);

        notification = builder.build();
    }
}
