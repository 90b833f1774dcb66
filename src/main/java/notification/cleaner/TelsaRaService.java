/*
 * Backs a notification listener that finds notifications the user has chosen to clean, records
 * them, cancels them, and keeps an ongoing foreground notification that summarises them. Listener
 * callbacks post to a worker HandlerThread (WorkerMessageCallback). The worker checks each
 * notification against the notification_clean_config table and reloads the icon summary, then
 * posts to the main-thread MessageDispatcher, which cancels notifications and rebuilds the
 * RemoteViews. Both handlers share message codes: 0 cancel, 1 posted, 2 refresh all active, 3
 * reload summary. onServiceCreated must run before anything else, because it creates both
 * handlers, the view and the channel; EventBus events trigger refreshes or summary reloads.
 */
package notification.cleaner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;

import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import device.rom.SamsungRom;

import app.core.Logger2;

import app.dialog.LandingActivity2;

import app.notification.CleanConfigCursor;
import app.notification.TelsaRaDatabase;

import app.notification.cache.TelsaRaManager;
import app.notification.cache.TelsaRaPrefs;
import app.notification.cache.NotificationSummaryLoader;

import channelsupport.ChannelSupport;

import events.NotificationCleanAllEvent;
import events.NotificationCleanEvent;
import events.NotificationCleanedEvent;
import events.NotificationDisabledEvent;
import events.NotificationEnabledEvent;

import model.AppIconSet;
import model.JunkNotification;

import recorders.NotificationRecorder;

import app.util2.CollectionUtils2;

import notification.service.NotificationCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class TelsaRaService extends NotificationCallback {
    public static final Logger2 LOG = new Logger2(TelsaRaService.class.getSimpleName());
    /**
     * Package keys from the latest summary; when this is null or empty,
     * updateForegroundNotification removes the foreground notification instead of posting it.
     */
    public List<JunkNotification> junkNotifications;
    public Handler mainHandler;
    public final MessageDispatcher mainCallback;
    /**
     * Static count taken from the last summary, so it is shared by all instances;
     * onNotificationPosted stops forwarding new notifications once it reaches 500.
     */
    public static int notificationCount = 0;
    public RemoteViews notificationView;
    public NotificationListenerService listenerService;
    /**
     * Stores the original content PendingIntent of each recorded notification, keyed by the string
     * form of the id that recordNotification returns.
     */
    public TelsaRaManager intentCache;
    public Handler workerHandler;
    public final WorkerMessageCallback workerCallback;
    /**
     * Written on the worker thread and read on the main thread, hence volatile; the worker always
     * assigns it before it posts the message that makes the main thread read it.
     */
    public volatile AppIconSet summary;

    /**
     * Runs on the WorkerThread looper, so the database lookups in shouldInterceptNotification and
     * the summary loading stay off the main thread.
     */
    private final class WorkerMessageCallback implements Handler.Callback{
        @Override
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    LOG.debug("Worker Thread received NOTIFICATION_POSTED");
                    StatusBarNotification notification = (StatusBarNotification) message.obj;
                    // Only intercepted notifications are forwarded. The summary is reloaded after
                    // shouldInterceptNotification has written its record, so the rebuilt view can
                    // include this one.
                    if (TelsaRaService.shouldInterceptNotification(TelsaRaService.this, notification)) {
                        TelsaRaService.this.summary = NotificationSummaryLoader.loadSummary(TelsaRaService.this.listenerService);
                        TelsaRaService.this.mainHandler.obtainMessage(message.what, message.obj).sendToTarget();
                        break;
                    }
                    break;
                }
                case 2: {
                    LOG.debug("Worker Thread received NOTIFICATION_REFRESH");
                    try {
                        // Queues a cancel (code 0) for each intercepted active notification, then
                        // reloads the summary once and posts a single refresh (code 2). A null or
                        // empty array skips both.
                        StatusBarNotification[] statusBarNotifications = TelsaRaService.this.listenerService.getActiveNotifications();
                        if (statusBarNotifications == null || statusBarNotifications.length <= 0) break;
                        StatusBarNotification[] notifications = statusBarNotifications;
                        for (StatusBarNotification notification : notifications) {
                            if (!TelsaRaService.shouldInterceptNotification(TelsaRaService.this, notification)) continue;
                            TelsaRaService.this.mainHandler.obtainMessage(0, notification).sendToTarget();
                        }
                        TelsaRaService.this.summary = NotificationSummaryLoader.loadSummary(TelsaRaService.this.listenerService);
                        TelsaRaService.this.mainHandler.obtainMessage(2).sendToTarget();
                    }
                    catch (Exception e) {
                        LOG.error("Failed to get active notifications, e: ", e);
                    }
                    break;
                }
                // Reloads the summary only and cancels nothing; used after the UI reports a clean.
                case 3: {
                    TelsaRaService.this.summary = NotificationSummaryLoader.loadSummary(TelsaRaService.this.listenerService);
                    TelsaRaService.this.mainHandler.obtainMessage(3).sendToTarget();
                }
            }
            // Unrecognised what values are also reported as handled.
            return true;
        }
    }

    public TelsaRaService() {
        // Only the callbacks are built here; the handlers that use them are created in
        // onServiceCreated, so no message can be sent before that call.
        this.workerCallback = new WorkerMessageCallback();
        this.mainCallback = new MessageDispatcher(this, 0);
    }

    @Override
    public void onNotificationRemoved() {
    }

    @Override
    public void onServiceCreated(NotificationListenerService notificationListenerService) {
        this.listenerService = notificationListenerService;
        LOG.debug("==> onCreate");
        // The thread is started before getLooper is called, because getLooper returns a looper
        // only for a started thread.
        HandlerThread handlerThread = new HandlerThread("WorkerThread");
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper(), this.workerCallback);
        this.mainHandler = new Handler(Looper.getMainLooper(), this.mainCallback);
        this.junkNotifications = new ArrayList<JunkNotification>();
        // Reset here because the static counter outlives any one instance.
        notificationCount = 0;
        this.notificationView = new RemoteViews(this.listenerService.getPackageName(), R.layout.keep_service_notification_clean);
        this.intentCache = TelsaRaManager.getInstance(this.listenerService);
        // Notification channels exist only from API 26. The notification_clean channel that
        // updateForegroundNotification posts to is created here, at low importance, with no sound
        // and no vibration.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager)this.listenerService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                ChannelSupport.prepare();
                NotificationChannel notificationChannel = NotificationChannelUtils.createChannel("notification_clean", notificationListenerService.getString(R.string.channel_name_notification_clean), NotificationManager.IMPORTANCE_LOW);
                ChannelSettingsUtils.clearChannelSound(notificationChannel);
                NotificationChannelUtils.disableVibration(notificationChannel);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onListenerConnected(NotificationListenerService notificationListenerService) {
        LOG.debug("==> onListenerConnected");
        SharedPreferences sharedPreferences = notificationListenerService.getSharedPreferences("notification_clean", 0);
        // When should_jump_notification_list is true, the feature is enabled and
        // TelsaRaMainActivity opens with remind_open_success. The flag is then always reset to
        // false, so a later reconnect does not open the activity again.
        if (sharedPreferences != null && sharedPreferences.getBoolean("should_jump_notification_list", false)) {
            TelsaRaManager.getInstance(notificationListenerService).enableTelsaRa();
            Logger2 LOG = TelsaRaMainActivity.log;
            Intent intent = new Intent(notificationListenerService, TelsaRaMainActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("remind_open_success", true);
            startActivitySafely(notificationListenerService, intent);
        }
        SharedPreferences preferences = notificationListenerService.getSharedPreferences("notification_clean", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("should_jump_notification_list", false);
            editor.apply();
        }
        // When the feature is on, a full refresh (code 2) cleans notifications that were already
        // showing when the listener connected.
        if (TelsaRaPrefs.isEnabled(TelsaRaManager.getInstance(notificationListenerService).appContext)) {
            this.workerHandler.obtainMessage(2).sendToTarget();
        }
        // The check keeps repeated connects from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onListenerDisconnected(NotificationListenerService notificationListenerService) {
        LOG.debug("==> onListenerDisconnected");
        // Unsubscribing first stops UI events from reaching handlers while the listener is gone;
        // the guide flag is then set and the foreground notification removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SharedPreferences preferences = notificationListenerService.getSharedPreferences("notification_clean", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }
        this.listenerService.stopForeground(true);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Forwards a notification only when the feature is enabled and fewer than 500 have been
        // caught. For example, after a summary with count 500, new notifications are ignored until
        // a later summary reports fewer.
        if (TelsaRaPrefs.isEnabled(TelsaRaManager.getInstance(this.listenerService).appContext) && notificationCount < 500) {
            this.workerHandler.obtainMessage(1, statusBarNotification).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaAllComplete(NotificationCleanAllEvent cleanEvent) {
        LOG.debug("Receive Notification MireRia All Event");
        // Both clean events only reload the summary (code 3); only the enabled event triggers a
        // full rescan of active notifications.
        this.workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(NotificationCleanEvent cleanEvent) {
        LOG.debug("Receive Notification MireRia Event");
        this.workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaDisabled(NotificationDisabledEvent disabledEvent) {
        LOG.debug("Receive Disabled Event");
        // Disabling only removes the foreground notification; posted notifications are still
        // filtered by the enabled preference in onNotificationPosted.
        this.listenerService.stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaEnabled(NotificationEnabledEvent enabledEvent) {
        LOG.debug("Receive Enabled Event");
        this.workerHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onServiceDestroyed(NotificationListenerService notificationListenerService) {
        LOG.debug("==> onDestroy");
        // Removes the foreground notification and, like onListenerDisconnected, sets
        // should_auto_guide_notification_clean to true.
        this.listenerService.stopForeground(true);
        SharedPreferences preferences = notificationListenerService.getSharedPreferences("notification_clean", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }
    }

    /**
     * Called on the main thread with a notification the worker has already recorded; it cancels by
     * key, and a SecurityException is logged with the notification id and swallowed.
     */
    public final void cancelJunkNotification(StatusBarNotification statusBarNotification) {
        try {
            this.listenerService.cancelNotification(statusBarNotification.getKey());
        }
        catch (SecurityException securityException) {
            LOG.error("Failed to cancel notification " + statusBarNotification.getId(), securityException);
        }
    }

    /**
     * Rebuilds the custom view from the current summary. Slots 1 to 3 get the first three icons,
     * or null when there are fewer, and slot 4 shows the "more" drawable only when there are four
     * or more. For example, 2 icons fill slots 1 and 2 and clear slots 3 and 4. A null summary
     * changes nothing.
     */
    public final void updateForegroundNotification() {
        LOG.debug("load junk notifications summary to update notification");
        AppIconSet appIconSet = this.summary;
        if (appIconSet != null) {
            notificationCount = appIconSet.count;
            this.junkNotifications = this.summary.packageKeys;
            List<Bitmap> bitmaps = appIconSet.icons;
            if (bitmaps != null) {
                try {
                    RemoteViews remoteViews = this.notificationView;
                    int firstIconId = R.id.iv_icon_1;
                    Bitmap firstIcon = bitmaps.size() >= 1 ? bitmaps.get(0) : null;
                    remoteViews.setImageViewBitmap(firstIconId, firstIcon);
                    RemoteViews remoteViews2 = this.notificationView;
                    int secondIconId = R.id.iv_icon_2;
                    Bitmap secondIcon = bitmaps.size() >= 2 ? bitmaps.get(1) : null;
                    remoteViews2.setImageViewBitmap(secondIconId, secondIcon);
                    RemoteViews remoteViews3 = this.notificationView;
                    int thirdIconId = R.id.iv_icon_3;
                    Bitmap thirdIcon = bitmaps.size() >= 3 ? bitmaps.get(2) : null;
                    remoteViews3.setImageViewBitmap(thirdIconId, thirdIcon);
                    if (bitmaps.size() >= 4) {
                        this.notificationView.setImageViewResource(R.id.iv_icon_4, R.drawable.keep_img_noti_clean_notification_more);
                    } else {
                        this.notificationView.setImageViewBitmap(R.id.iv_icon_4, null);
                    }
                }
                catch (Exception exception) {
                    // An icon-setting failure is logged, and the count and foreground notification
                    // below are still updated.
                    LOG.error(null, exception);
                }
            }
            // With no packages left the foreground notification is removed. Otherwise it is posted
            // again under the same id, so repeated calls replace one notification rather than
            // adding more.
            if (CollectionUtils2.isNullOrEmpty(this.junkNotifications)) {
                this.listenerService.stopForeground(true);
            }
            else {
                this.notificationView.setImageViewResource(R.id.iv_logo, R.drawable.keep_img_noti_clean_logo);
                this.notificationView.setTextColor(R.id.tv_desc, ContextCompat.getColor(this.listenerService, R.color.th_dialog_title_text));
                this.notificationView.setTextViewText(R.id.tv_desc, this.listenerService.getString(R.string.desc_noti_title));
                this.notificationView.setTextColor(R.id.tv_count, -364459);
                this.notificationView.setTextViewText(R.id.tv_count, String.valueOf(notificationCount));
                Intent intent = new Intent(this.listenerService, LandingActivity2.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "NotificationCleanerToolbar");
                intent.putExtra("to_feature", "notification_cleaner");
                // A fresh random request code is used on each rebuild; the same intent goes to
                // both the button and the notification body.
                PendingIntent activity = PendingIntent.getActivity(this.listenerService, new Random().nextInt(), intent, 201326592);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.listenerService, "notification_clean");
                this.notificationView.setOnClickPendingIntent(R.id.btn_noti_clean, activity);
                builder.setCustomContentView(this.notificationView);
                builder.setSmallIcon(2131232580);
                builder.setContentIntent(activity);
                builder.setWhen(System.currentTimeMillis());
                builder.setSound(null);
                builder.setOngoing(true);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setWhen(System.currentTimeMillis());
                // On Samsung ROMs the same view is also set as the heads-up content.
                if (SamsungRom.isSamsung()) {
                    builder.setCustomHeadsUpContentView(this.notificationView);
                }
                this.listenerService.startForeground(180725, builder.build());
            }
        }
    }

    public static void startActivitySafely(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored without starting anything.
        if(intent == null){
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Decides in this order: not clearable or no Notification means no; the foreground-service
     * flag means no; otherwise the package's row in notification_clean_config decides. When that
     * row is missing, addConfig creates it and its intercept type (sortOrder) 1 decides. Returns true only on
     * intercept, and the caller then cancels the notification.
     */
    public static boolean shouldInterceptNotification(TelsaRaService service, StatusBarNotification notification) {
        Context context = service.listenerService;
        boolean should_intercept = true;
        Logger2 recorderLog = NotificationRecorder.LOG;
        Notification rawNotification = notification.getNotification();
        // Checks run in order: a notification that is not clearable, or has no Notification
        // object, is never intercepted; then the foreground flag is checked, and only after that
        // the database.
        if (notification.isClearable() && rawNotification != null) {
            // Foreground-service notifications are never intercepted
            if ((rawNotification.flags & 64) == 64) {
                should_intercept = false;
            }
            if (should_intercept) {
                String packageName = notification.getPackageName();
                SQLiteOpenHelper helper = TelsaRaDatabase.getInstance(context);
                context.getApplicationContext();
                CleanConfigCursor configCursor = null;
                try {
                    // Queries the package's config row; the CleanConfigCursor wrapper supplies the
                    // intercept-type column and, once created, is closed in finally even if
                    // reading throws.
                    Cursor cursor = helper.getReadableDatabase().query("notification_clean_config", null, "package_name=?", new String[]{packageName}, null, null, null, null);
                    configCursor = new CleanConfigCursor(cursor);
                    if (!configCursor.moveToFirst()) {
                        recorderLog.debug("No info in db");
                        boolean should_intercept_current = TelsaRaManager.getInstance(context).addConfig(packageName).sortOrder == 1;
                        should_intercept = false;
                        if (should_intercept_current) {
                            should_intercept = should_intercept_current;
                        }
                    } else if (configCursor.cursor.getInt(configCursor.interceptTypeColumn) == 1) {
                        recorderLog.debug("Intercept due to InterceptType: 1 in db");
                    } else {
                        recorderLog.debug("No Intercept due to InterceptType: 0 in db");
                        should_intercept = false;
                    }
                } finally {
                    if (configCursor != null) {
                        configCursor.close();
                    }
                }
            } else {
                recorderLog.debug("No intercept due to unclearable or foreground");
            }
        } else {
            recorderLog.debug("No intercept due to unclearable or foreground");
            should_intercept = false;
        }
        Logger2 LOG = TelsaRaService.LOG;
        // Records the notification with its title (a default string when the title is empty), its
        // text and its post time, then stores its content PendingIntent under the returned id and
        // posts NotificationCleanedEvent. Errors here are only logged and the method still returns
        // true, so the caller still cancels the notification.
        if (should_intercept) {
            LOG.debug("Intercepting this Notification " + notification.getPackageName());
            try {
                Notification notification2 = notification.getNotification();
                String packageName = notification.getPackageName();
                CharSequence title = notification2.extras.getCharSequence(Notification.EXTRA_TITLE);
                String contentText = null;
                String titleText = null;
                if (title != null) {
                    titleText = title.toString();
                }
                CharSequence content = notification2.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (content != null) {
                    contentText = content.toString();
                }
                int id = notification.getId();
                PendingIntent intent = notification2.contentIntent;
                long when = notification.getPostTime();
                if (TextUtils.isEmpty(titleText)) {
                    titleText = service.listenerService.getString(R.string.desc_default_noti_title);
                }
                int newId = NotificationRecorder.recordNotification(service.listenerService, packageName, id, titleText, contentText, when);
                LOG.debug("New Notification Id: " + newId);
                if (intent != null) {
                    TelsaRaManager telsaRaManager = service.intentCache;
                    String key = String.valueOf(newId);
                    HashMap<String, PendingIntent> map = telsaRaManager.pendingIntents;
                    map.remove(key);
                    map.put(key, intent);
                }
                EventBus.getDefault().post(new NotificationCleanedEvent());
            }
            catch (Exception e) {
                LOG.error(null, e);
            }
            return true;
        }
        LOG.debug("We shouldn't intercept this notification from " + notification.getPackageName());
        return false;
    }
}
