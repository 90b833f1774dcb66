/*
 * Schedules a daily wake-up broadcast to AppDiaryNotificationReceiver at an hour read from the
 * "app_diary" preferences, and folds raw foreground usage stats into a KeyHolder report. One
 * shared instance holds the application context; scheduleDailyReport picks today's report time or,
 * once it has passed, scheduleNextDayReport's time a day later. Both scheduling paths cancel the
 * pending alarm first and rebuild the same PendingIntent, so at most one report alarm is
 * outstanding. collectForegroundUsage filters and merges the stats per package, sorts them and
 * appends them to the holder.
 */
package SolveTra;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.cache.key.KeyHolder;
import app.cache.key.PackageKey;
import app.core.Logger2;
import app.util.DeviceUtils;

import clean.lib.appdiary.receiver.AppDiaryNotificationReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DailyReportAlarm {
    @SuppressLint("StaticFieldLeak")
    public static volatile DailyReportAlarm instance;
    public static final Logger2 logger = Logger2.forClass(DailyReportAlarm.class);

    /**
     * The first caller's context decides the instance; contexts passed on later calls are ignored.
     */
    public static DailyReportAlarm getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyReportAlarm.class) {
                if (instance == null) {
                    instance = new DailyReportAlarm(context);
                }
            }
        }
        return instance;
    }

    public final Context context;

    public DailyReportAlarm(Context context) {
        // Keeping the application context means the static instance does not hold an Activity or
        // Service in memory.
        this.context = context.getApplicationContext();
    }

    /**
     * Removes rejected entries from listStats in place while reading it, so callers see only the
     * kept stats afterwards. Kept values go into PackageKey fields: versionNumber carries summed
     * foreground time, lastModified the latest timestamp.
     */
    public static void collectForegroundUsage(Context context, KeyHolder dbInfo, List<UsageStats> listStats) {
        // An empty list leaves dbInfo untouched.
        if (listStats.size() <= 0) {
            logger.info("UsageStats is empty");
            return;
        }
        HashSet launcherPackages = DeviceUtils.getLauncherPackages(context);
        String packageName = context.getPackageName();
        Map<String, PackageKey> mapList = new HashMap<>();
        Iterator<UsageStats> iterator = listStats.iterator();
        while (iterator.hasNext()) {
            UsageStats usage = iterator.next();
            String packageName2 = usage.getPackageName();
                // Stats with zero foreground time or for packages no longer installed fall to the
                // else branch and are removed.
                if (usage.getTotalTimeInForeground() > 0 && DeviceUtils.isAppInstalled(context, packageName2)) {
                    try {
                        ApplicationInfo info = context.getApplicationContext().getPackageManager().getApplicationInfo(packageName2, 0);
                        // skip system apps and updated system apps
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                            iterator.remove();
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Drops this app's own package, compared ignoring case, and every launcher
                    // package.
                    if (packageName2.equalsIgnoreCase(packageName) || launcherPackages.contains(packageName2)) {
                        iterator.remove();
                        continue;
                    }
                    // Several stats for one package are merged: entries of 1000 ms at time 10 and
                    // 2500 ms at time 20 give versionNumber 3500 and lastModified 20.
                    if (mapList.containsKey(packageName2)) {
                        PackageKey dbApp = mapList.get(packageName2);
                        if (dbApp != null) {
                            dbApp.versionNumber += usage.getTotalTimeInForeground();
                            dbApp.lastModified = Math.max(dbApp.lastModified, usage.getLastTimeStamp());
                        }
                    } else {
                        PackageKey dbApp = new PackageKey();
                        dbApp.packageName = packageName2;
                        dbApp.versionNumber = usage.getTotalTimeInForeground();
                        dbApp.lastModified = usage.getLastTimeStamp();
                        mapList.put(packageName2, dbApp);
                    }
                } else {
                    iterator.remove();
            }
        }
        ArrayList<PackageKey> dbApps = new ArrayList<>(mapList.values());
        // HashMap values have no useful order, so the comparator fixes the order in which entries
        // are appended.
        dbApps.sort(new UsageComparator(0));
        for (PackageKey app : dbApps) {
            dbInfo.entries.add(app);
            // lastUpdated accumulates total foreground time across all kept apps, added to
            // whatever value it already held.
            dbInfo.lastUpdated += app.versionNumber;
        }
    }

    public void scheduleNextDayReport() {
        logger.debug("==> startDailyReportAlarmNotificationTomorrow");
        // Adds a fixed 86,400,000 ms to today's report time, e.g. today 20:00 becomes tomorrow
        // 20:00.
        long nextDayMillis = getReportTimeMillis() + 24 * 3600 * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            cancelDailyReport();
            // Below Android S, or without exact-alarm permission, an inexact alarm is used and the
            // system may deliver it late. Otherwise it fires exactly, even in Doze.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextDayMillis, createReportIntent());
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextDayMillis, createReportIntent());
            }
        }
    }

    public PendingIntent createReportIntent() {
        // A fixed request code and identical intent make every call resolve to the same
        // PendingIntent, which is what lets cancelDailyReport match the alarm set earlier.
        return PendingIntent.getBroadcast(context, 230630, new Intent(context, AppDiaryNotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void scheduleDailyReport() {
        long todayMillis = getReportTimeMillis();
        // Strictly later than the report time goes to tomorrow, so a call at exactly the report
        // time still schedules today. With "20:00" and a call at 21:15, the alarm lands tomorrow
        // at 20:00.
        if (System.currentTimeMillis() > todayMillis) {
            scheduleNextDayReport();
        } else {
            logger.debug("==> startDailyReportAlarmNotificationToday");
            long dayMillis = getReportTimeMillis();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                cancelDailyReport();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !alarmManager.canScheduleExactAlarms()) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, dayMillis, createReportIntent());
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dayMillis, createReportIntent());
                }
            }
        }
        // Logs today's report time even when the alarm was set for tomorrow.
        logger.debug("startDailyReportAlarmNotification at " + todayMillis + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(todayMillis));
    }

    public void cancelDailyReport() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(createReportIntent());
        }
    }

    /**
     * Only the hour before ":" is used, so "07:45" yields 07:00 today. A non-numeric hour is
     * logged and 20 is kept. The default lenient Calendar rolls an hour like 25 over to 01:00 the
     * next day.
     */
    public long getReportTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        int dayTime = 20; // 20:00
        SharedPreferences sharedPreference = context.getSharedPreferences("app_diary", 0);
        String dayTimeStr = sharedPreference != null ? sharedPreference.getString("daily_report_time", "20:00") : "20:00";
        try {
            dayTime = Integer.parseInt(dayTimeStr.split(":")[0]);
        } catch (NumberFormatException e) {
            logger.error(null, e);
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, dayTime);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
