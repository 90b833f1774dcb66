/*
 * Turns the system's per-uid network statistics into data-usage reports: byte totals per day or
 * per hour for one network type, and a per-app list of Wi-Fi and mobile bytes with package names
 * and labels. All queries go through one shared NetworkUsageReader, which the constructor creates
 * on first use. getDailyUsage and getHourlyUsage cut time into buckets and call sumUsage once per
 * bucket, so each bucket costs one statistics query. getAppUsageList queries each network type
 * once over the whole window, merges the two results by uid and resolves each uid through the
 * PackageManager.
 */
package app.datausage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseLongArray;

import app.core.CrashReporter;
import app.core.Logger2;
import traffic.data.AppTrafficInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DataUsageManager {

    static {
        Logger2.forClass(DataUsageManager.class);
    }

    public final NetworkUsageReader reader;

    public static volatile DataUsageManager instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from creating two readers, and the volatile field makes the finished
     * reader visible to other threads.
     */
    public DataUsageManager(Context context) {
        if (NetworkUsageReader.instance == null) {
            synchronized (NetworkUsageReader.class) {
                if (NetworkUsageReader.instance == null) {
                    NetworkUsageReader.instance = new NetworkUsageReader(context);
                }
            }
        }
        reader = NetworkUsageReader.instance;
    }

    /**
     * Returns one entry per day, keyed by that day's local midnight, with bytes summed over all
     * uids; the newest day runs only up to now, and a numDays of zero gives an empty array.
     */
    public final LongSparseArray<Long> getDailyUsage(
            int networkType,
            int numDays
        ) {

        final ArrayList<Long> long_inDayOccurrence = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final long todayStart = calendar.getTimeInMillis();
        // Boundaries step back whole 24-hour lengths from today's midnight, newest first; for
        // example, numDays 3 gives today, yesterday and the day before.
        for (int i = 0; i < numDays; i++)
            long_inDayOccurrence.add(todayStart - i*DateUtils.DAY_IN_MILLIS);
        final LongSparseArray<Long> outputList = new LongSparseArray<>();
        // Walking the list backwards emits buckets oldest first, so keys reach append in ascending
        // order; for numDays 3 and midnight T the buckets are [T-2d, T-1d), [T-1d, T) and [T,
        // now).
        for (int i = long_inDayOccurrence.size() - 1; i >= 0; i--) {
            long startTime = long_inDayOccurrence.get(i);
            long endTime = (i > 0) ? long_inDayOccurrence.get(i - 1) : System.currentTimeMillis();
            long val = sumUsage(networkType, startTime, endTime);
            outputList.append(startTime, val);
        }
        return outputList;
    }

    /**
     * Same scheme as getDailyUsage with 24 hour-long buckets: the oldest starts 23 hours before
     * the current hour's start, and the last runs from that start to now.
     */
    public final LongSparseArray getHourlyUsage(int networkType) {
        final ArrayList longList_inHourOcurrence = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final long hourStart = calendar.getTimeInMillis();
        for (int i = 0; i < 24; i++)
            longList_inHourOcurrence.add(hourStart - i*DateUtils.HOUR_IN_MILLIS);
        final LongSparseArray outputList = new LongSparseArray();
        for (int i = longList_inHourOcurrence.size() - 1; i >= 0; i--) {
            final long startTime = ((Long) longList_inHourOcurrence.get(i)).longValue();
            final long endTime = (i > 0) ? ((Long) longList_inHourOcurrence.get(i - 1)).longValue() : System.currentTimeMillis();
            final long val = sumUsage(networkType, startTime, endTime);
            outputList.append(startTime, val);
        }
        return outputList;
    }

    /**
     * Adds up every uid's bytes for the interval; an empty or inverted interval, or a start time
     * that is not positive, yields 0 without querying the reader.
     */
    public final long sumUsage(int networkType, long startTime, long endTime) {
        long val = 0L;
        if (endTime > startTime && startTime > 0) {
            final SparseLongArray usageStats = reader.queryUsageByUid(networkType, startTime, endTime);
            for (int i = 0; i < usageStats.size(); i++) {
                val += usageStats.get(usageStats.keyAt(i));
            }
        }
        return val;
    }

    /**
     * Builds one AppTrafficInfo per uid that used Wi-Fi or mobile data in the last numDays
     * calendar days and resolves to at least one package; other uids are logged and left out.
     */
    public final ArrayList<AppTrafficInfo> getAppUsageList(int numDays) {
        final long stop = System.currentTimeMillis();

        final Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        // The window starts at a midnight so that whole days are covered: numDays 1 means since
        // today's midnight, and numDays 7 starts six days before it; both end now.
        final long start = ca.getTimeInMillis()-(numDays-1)*DateUtils.DAY_IN_MILLIS;


        final SparseLongArray wifiUsage = reader.queryUsageByUid(ConnectivityManager.TYPE_WIFI, start, stop);
        final SparseLongArray mobileUsage = reader.queryUsageByUid(ConnectivityManager.TYPE_MOBILE, start, stop);

        // Per uid: first = Wi-Fi bytes, second = mobile bytes
        final SparseArray<Pair<Long, Long>> appUsageMerged = new SparseArray<>();
        int i = 0;
        final int size_wifiUsage = wifiUsage.size();
        for (i = 0; i < size_wifiUsage; i++) {
            final int uid = wifiUsage.keyAt(i);
            final long valWifi = wifiUsage.get(uid);
            appUsageMerged.put(uid, new Pair<>(valWifi, 0L));
        }

        final int size_mobileUsage = mobileUsage.size();
        for (i = 0; i < size_mobileUsage; i++) {
            final int uid = mobileUsage.keyAt(i);
            final long valMobile = mobileUsage.get(uid);
            // A uid seen only on mobile gets 0 Wi-Fi bytes, and one seen on both keeps its Wi-Fi
            // value and gains the mobile one.
            if (appUsageMerged.indexOfKey(uid) < 0) {
                appUsageMerged.put(uid, new Pair<>(0L, valMobile));
            } else {
                final Pair<Long, Long> p = appUsageMerged.get(uid);
                appUsageMerged.put(uid, new Pair<>(p.first, valMobile));
            }
        }

        final PackageManager pm = reader.context.getPackageManager();
        final ArrayList<AppTrafficInfo> appUsageList = new ArrayList<>();
        final int size_AppUsageMerged = appUsageMerged.size();
        for (i = 0; i < size_AppUsageMerged; i++) {
            final int uid = appUsageMerged.keyAt(i);

            // Starts empty so that a failed lookup falls into the no-packages branch below, as a
            // null return does.
            String[] packages = new String[0];
            try {
                packages = pm.getPackagesForUid(uid);
            } catch (Exception e) {
                CrashReporter.getInstance().recordError(e);
            }

            final Logger2 readerLog = NetworkUsageReader.log;
            Pair<List<String>, List<String>> temp_appInfo;
            if (packages != null && packages.length != 0) {
                final List<String> packageNames = new ArrayList<>();
                final List<String> appNames = new ArrayList<>();
                // Package names and labels are added together, so the two lists stay
                // index-aligned; a package that can no longer be found is logged and skipped
                // without dropping the uid.
                for (String packageName : packages) {
                    try {
                        final PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        packageNames.add(packageInfo.applicationInfo.packageName);
                        appNames.add(packageInfo.applicationInfo.loadLabel(pm).toString());
                    } catch (PackageManager.NameNotFoundException e) {
                        readerLog.error(new StringBuilder("Fail to get package info of uid ").append(uid).append(": ")
                                .append(e.getMessage()).toString(), null);
                    }
                }
                if (!packageNames.isEmpty() && !appNames.isEmpty()) {
                    temp_appInfo = new Pair<>(packageNames, appNames);
                } else {
                    temp_appInfo = null;
                }
            } else {
                readerLog.error("no packages for uid " + uid, null);
                temp_appInfo = null;
            }

            if (temp_appInfo == null)
                continue;

            AppTrafficInfo tempAppTrafficInfo = new AppTrafficInfo(uid);
            tempAppTrafficInfo.packageNames = temp_appInfo.first;
            tempAppTrafficInfo.appNames = temp_appInfo.second;

            final Pair<Long, Long> tempUsageData = appUsageMerged.get(uid);
            tempAppTrafficInfo.mobileBytes = 	tempUsageData.second;
            tempAppTrafficInfo.wifiBytes =  	tempUsageData.first;
            tempAppTrafficInfo.totalBytes = 	tempUsageData.first + tempUsageData.second;

            appUsageList.add(tempAppTrafficInfo);
        }

        return appUsageList;
    }
}
