/*
 * Decides which reminder notification to post, and posts the clean notification directly.
 * checkAndRemind reads the last reminder time, builds candidate reminders through createType,
 * keeps those whose shouldRemind agrees, picks one at random, then records its time and type.
 * recentTypes remembers recently shown types in this process, so an older reminder notification
 * can be dismissed when a new type appears. getTypeName and trackReminderShown report each shown
 * reminder to analytics.
 */
package app.dispatch2;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import fileexplorer.filemanager.ds.R;

import app.notification.reminder.AppLockReminder;
import app.notification.reminder.BaseReminder;
import app.notification.reminder.BatteryInfoReminder;
import app.notification.reminder.ElviFenReminder;
import app.notification.reminder.MireRiaReminder;
import app.notification.reminder.NetworkTrafficReminder;
import app.notification.reminder.NewsReminder;
import app.notification.reminder.RecentAppsReminder;
import app.notification.reminder.Reminder;
import app.notification.reminder.SimilarPhotosReminder;
import app.notification.reminder.WifiSecurityReminder;

import app.core.Logger2;
import app.remoteconfig.RemoteConfig;
import app.util2.CollectionUtils2;
import app.push.data.PushNewsData;
import app.clean.ui.StringFormatter;
import analytics.Analytics;
import notification.NotificationContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public final class NotificationReminder {
    public static final Logger2 LOG = Logger2.forClass(NotificationReminder.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationReminder instance;
    /**
     * Always the application context, so the singleton never holds on to an activity.
     */
    public final Context context;
    /**
     * Types shown by checkAndRemind, oldest first, each at most once. The trimming there keeps two
     * entries or fewer. It is held only in memory and starts empty in each process.
     */
    public final LinkedList recentTypes = new LinkedList();

    /**
     * Every reminder type createType makes: junk, app lock, big files, similar photos, Wi-Fi
     * security, network traffic, news, battery and recent apps.
     */
    public static final int[] ALL_TYPES = {0, 4, 14, 15, 16, 17, 19, 20, 21};

    public NotificationReminder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument and get the same
     * instance.
     */
    public static NotificationReminder getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationReminder.class) {
                if (instance == null) {
                    instance = new NotificationReminder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps a reminder type to the name sent as content_type to analytics, for example 19 to News
     * and 10 to PackageClean. Any type without a case, 21 included, gives an empty string.
     */
    public static String getTypeName(int type) {
        if (type != 0) {
            if (type != 28) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type != 19) {
                                if (type != 20) {
                                    switch (type) {
                                        case 7:
                                            return "Clipboard";
                                        case 8:
                                            return "AppDiary";
                                        case 9:
                                            return "Antivirus";
                                        case 10:
                                            return "PackageClean";
                                        case 11:
                                            return "ChristmasSale";
                                        case 12:
                                            return "RealtimeScanAntivirus";
                                        default:
                                            switch (type) {
                                                case 14:
                                                    return "ElviFen";
                                                case 15:
                                                    return "SimilarPhotos";
                                                case 16:
                                                    return "WifiSecurityScan";
                                                case 17:
                                                    return "NetworkTraffic";
                                                default:
                                                    return "";
                                            }
                                    }
                                } else {
                                    return "BatteryInfo";
                                }
                            } else {
                                return "News";
                            }
                        } else {
                            return "SelmeMex";
                        }
                    } else {
                        return "AppLock";
                    }
                } else {
                    return "VirusDBUpdate";
                }
            } else {
                return "ScreenshotClean";
            }
        } else {
            return "MireRia";
        }
    }

    public static void trackReminderShown(int type) {
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("content_type", getTypeName(type));
        analytics.logEvent("notification_reminder", hashMap);
    }

    /**
     * Posts the clean notification under the fixed id 211109, cancelling any notification with
     * that id first. With an empty sourceDir the logo is a bundled drawable. Otherwise the icon is
     * read from the APK file at sourceDir, falling back to a placeholder when the archive cannot
     * be parsed.
     */
    public final void showCleanNotification(String sourceDir, CharSequence title) {
        Context context = this.context;
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel(211109);
        }
        // The content text is empty, so the title carries the whole message.
        NotificationContent contentDescription = new NotificationContent(title, "");
        contentDescription.actionText = context.getString(R.string.clean);
        if (TextUtils.isEmpty(sourceDir)) {
            contentDescription.iconResId = R.drawable.keep_img_notification_clean_logo;
        } else {
            PackageManager packageManager = context.getPackageManager();
            Bitmap bitmap;
            if (packageManager != null && sourceDir != null) {
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
                if (packageArchiveInfo != null) {
                    // Point the archive's info at the file so its icon can be loaded
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    applicationInfo.sourceDir = sourceDir;
                    applicationInfo.publicSourceDir = sourceDir;
                    Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
                    // Bitmap drawables are used directly. Any other drawable is drawn onto a new
                    // ARGB_8888 bitmap of its intrinsic size.
                    if (applicationIcon instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vector_default_placeholder);
                        }
                    } else {
                        bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        applicationIcon.draw(canvas);
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vector_default_placeholder);
                }
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vector_default_placeholder);
            }
            contentDescription.iconBitmap = bitmap;
        }
        contentDescription.smallIconResId = 2131232584;
        contentDescription.toFeature = "junk_clean";
        // Analytics records type 10 only when the notification was actually posted.
        if (NotificationBuilder.showNotification(211109, context, contentDescription)) {
            trackReminderShown(10);
        }
    }

    /**
     * Stores the frequency under frequency_junk_clean_reminder. apply writes to disk in the
     * background, while reads in this process see the new value at once.
     */
    public final void setMireRiaFrequency(int frequency) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putInt("frequency_junk_clean_reminder", frequency);
            edit.apply();
        }
    }

    /**
     * A stored apk_install_reminder_enabled value wins. Only when none is stored does the remote
     * config flag decide, and that flag defaults to false.
     */
    public final boolean isApkInstallReminderEnabled() {
        boolean defaultEnabled = RemoteConfig.getInstance().getBoolean("notify", "IsPackageCleanNotificationEnabled", false);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getBoolean("apk_install_reminder_enabled", defaultEnabled) : defaultEnabled;
    }

    /**
     * The work runs on a new thread, so this returns before that work finishes.
     */
    public final void sendNewsNotification(PushNewsData pushNewsData, boolean isDelayed) {
        LOG.debug(StringFormatter.concat("==> sendNewsNotification, isDelayed: ", isDelayed));
        new Thread(new AppTrafficInfo(0, this, pushNewsData, isDelayed)).start();
    }

    /**
     * Returns the reminder object for a type, or null for any type not handled here. Types 16, 19
     * and 20 pass no type number to their constructors.
     */
    public final BaseReminder createType(int type) {
        Context context = this.context;
        if (type == 0) {
            return new MireRiaReminder(context, 0);
        }
        if (type != 4) {
            switch (type) {
                case 14:
                    return new ElviFenReminder(context, 14);
                case 15:
                    return new SimilarPhotosReminder(context, 15);
                case 16:
                    return new WifiSecurityReminder(context);
                case 17:
                    return new NetworkTrafficReminder(context, 17);
                default:
                    switch (type) {
                        case 19:
                            return new NewsReminder(context);
                        case 20:
                            return new BatteryInfoReminder(context);
                        case 21:
                            return new RecentAppsReminder(context, 21);
                        default:
                            return null;
                    }
            }
        }
        return new AppLockReminder(context, 4);
    }

    /**
     * Must run off the main thread, as the annotation requires, since it reads preferences and
     * calls each reminder's shouldRemind and remind.
     */
    @WorkerThread
    public final void checkAndRemind() {
        BaseReminder createType;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
        // Nothing is shown until is_agreement_agreed is true in the main preferences.
        if (sharedPreferences == null || !sharedPreferences.getBoolean("is_agreement_agreed", false)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences reminderPrefs = context.getSharedPreferences("notification_reminder", 0);
        // With no stored time, the -1 default makes sinceLastRemind equal to now plus one, so the
        // first run counts as past the interval.
        long sinceLastRemind = currentTimeMillis - (reminderPrefs != null ? reminderPrefs.getLong("last_remind_time", -1L) : -1L);
        long remindInterval = RemoteConfig.getInstance().getLong(7200000L, "NotificationRemindInterval");
        int[] types;
        // Example: with the default interval of 7,200,000 ms (two hours) and a reminder 1,800,000
        // ms ago, only news (19) is tried unless always_notify_remind is set. A zero or negative
        // difference, as after the clock moves back, is treated like an elapsed interval.
        if (sinceLastRemind > 0 && sinceLastRemind < remindInterval) {
            SharedPreferences mainPrefs = context.getSharedPreferences("main", 0);
            if (mainPrefs == null || !mainPrefs.getBoolean("always_notify_remind", false)) {
                LOG.debug("Less than interval since last notification remind, interval: " + remindInterval);
                LOG.debug("Try to show news");
                types = new int[]{19};
            } else {
                types = ALL_TYPES;
            }
        } else {
            types = ALL_TYPES;
        }
        ArrayList reminders = new ArrayList(types.length);
        ArrayList dueReminders = new ArrayList();
        int length = types.length;
        int i = 0;
        while (i < length) {
            int reminderType = types[i];
            // Types that createType does not know give null and are skipped.
            if ((createType = createType(reminderType)) != null) {
                reminders.add(createType);
            }
            i++;
        }
        Iterator it = reminders.iterator();
        while (it.hasNext()) {
            Reminder reminder = (Reminder) it.next();
            if (reminder.shouldRemind()) {
                LOG.debug("Should remind for type: " + reminder.getType());
                dueReminders.add(reminder);
            } else {
                LOG.debug("Should not remind for type: " + reminder.getType());
            }
        }
        // When nothing is due and always_notify_remind is set, one reminder other than news is
        // picked at random from those built, ignoring shouldRemind.
        if (dueReminders.isEmpty()) {
            SharedPreferences mainPrefs = context.getSharedPreferences("main", 0);
            if (mainPrefs != null && mainPrefs.getBoolean("always_notify_remind", false)) {
                LOG.debug("Always show remind, pick one");
                ArrayList candidates = new ArrayList();
                if (!CollectionUtils2.isNullOrEmpty(reminders)) {
                    Iterator it2 = reminders.iterator();
                    while (it2.hasNext()) {
                        Reminder candidate = (Reminder) it2.next();
                        if (candidate.getType() != 19) {
                            candidates.add(candidate);
                        }
                    }
                }
                if (!candidates.isEmpty()) {
                    dueReminders.add((Reminder) candidates.get(new Random().nextInt(candidates.size())));
                }
            }
        }
        int size = dueReminders.size();
        if (size == 0) {
            return;
        }
        // With several due reminders each has an equal chance of being chosen.
        Reminder chosen;
        if (size == 1) {
            chosen = (Reminder) dueReminders.get(0);
        } else {
            chosen = (Reminder) dueReminders.get(new Random().nextInt(size));
            LOG.debug("Random choose type: " + chosen.getType());
        }
        // Only a successful remind updates last_remind_time and the recent list. A failure leaves
        // both unchanged, so the next run may try again without waiting for the interval.
        if (chosen.remind()) {
            LOG.debug("Send notification remind, type: " + chosen);
            trackReminderShown(chosen.getType());
            long remindTime = System.currentTimeMillis();
            SharedPreferences remindTimePrefs = context.getSharedPreferences("notification_reminder", 0);
            SharedPreferences.Editor edit = remindTimePrefs == null ? null : remindTimePrefs.edit();
            if (edit != null) {
                edit.putLong("last_remind_time", remindTime);
                edit.apply();
            }
            int type = chosen.getType();
            LinkedList linkedList = this.recentTypes;
            // Keep at most two reminder notifications: dismiss the oldest one
            if (linkedList.size() >= 2) {
                int intValue = ((Integer) linkedList.poll()).intValue();
                // The oldest type always leaves the list, but its notification is cancelled only
                // when it differs from the type just shown. A fresh reminder of that type is
                // created only to supply its notification id.
                if (type != intValue) {
                    BaseReminder previous = createType(intValue);
                    if (previous != null) {
                        LOG.debug("Dismiss notification for type: " + intValue);
                        NotificationManager notificationManager = (NotificationManager) previous.context.getApplicationContext().getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(previous.getNotificationId());
                        }
                    }
                }
            }
            // Removing and then appending moves the chosen type to the newest end with no
            // duplicates. Example: with [0, 15] and type 4 shown, 0 is polled and cancelled, and
            // the list becomes [15, 4].
            linkedList.remove(Integer.valueOf(chosen.getType()));
            linkedList.add(Integer.valueOf(chosen.getType()));
        }
    }
}
