/*
 * Builds the traffic screen's data off the main thread and hands it to a listener afterwards.
 * runInBackground reads per-period mobile and Wi-Fi usage and joins them on the period start into
 * chart rows. It then reads the per-app list for the same span and fills in each app's share of
 * the totals, and onPostRun passes the pair on. The listener must be set before the task finishes,
 * or the result is dropped.
 */
package scan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.LongSparseArray;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseAsyncTask;
import app.datausage.DataUsageManager;
import traffic.AppTrafficInfo;
import traffic.TrafficSummary;

/**
 * Reads the network usage of the chosen period: mode 0 the last 30 days and mode 1 the last 7,
 * day by day; mode 2 the last 24 hours, hour by hour. The result pairs the chart's periods with
 * the apps' usage in the same days.
 */
public final class NetworkTrafficScanTask extends BaseAsyncTask<Void, Void, Pair<List<AppTrafficInfo>, TrafficSummary>> {
    public final DataUsageManager dataUsageManager;
    public final int mode;
    public ResultListener listener;

    public NetworkTrafficScanTask(Context context, int mode) {
        this.dataUsageManager = new DataUsageManager(context.getApplicationContext());
        this.mode = mode;
    }

    @Override
    protected Pair<List<AppTrafficInfo>, TrafficSummary> runInBackground(Void... params) {
        LongSparseArray<Long> mobile;
        LongSparseArray<Long> wifi;
        int days;
        if (mode == 2) {
            mobile = dataUsageManager.getHourlyUsage(ConnectivityManager.TYPE_MOBILE);
            wifi = dataUsageManager.getHourlyUsage(ConnectivityManager.TYPE_WIFI);
            // One day, so the app list below covers the same 24 hours as the hourly chart.
            days = 1;
        } else {
            // Mode 1 gives 7 days; mode 0 and any other value except 2 give 30.
            days = mode == 1 ? 7 : 30;
            mobile = dataUsageManager.getDailyUsage(ConnectivityManager.TYPE_MOBILE, days);
            wifi = dataUsageManager.getDailyUsage(ConnectivityManager.TYPE_WIFI, days);
        }
        List<AppTrafficInfo> periods = new ArrayList<>();
        // Rows follow the mobile series: a Wi-Fi period absent from it gets no row, and a mobile
        // period with no Wi-Fi entry gets 0 Wi-Fi bytes.
        for (int i = 0; i < mobile.size(); i++) {
            long start = mobile.keyAt(i);
            periods.add(new AppTrafficInfo(start, mobile.valueAt(i), wifi.get(start, 0L)));
        }

        List<traffic.data.AppTrafficInfo> apps = dataUsageManager.getAppUsageList(days);
        long mobileSum = 0;
        long wifiSum = 0;
        for (traffic.data.AppTrafficInfo app : apps) {
            mobileSum += app.mobileBytes;
            wifiSum += app.wifiBytes;
        }
        // A second pass, since each share needs the sums from the first.
        for (traffic.data.AppTrafficInfo app : apps) {
            app.mobilePercent = percent(app.mobileBytes, mobileSum);
            app.wifiPercent = percent(app.wifiBytes, wifiSum);
            app.totalPercent = percent(app.totalBytes, mobileSum + wifiSum);
        }
        return new Pair<>(periods, new TrafficSummary(apps));
    }

    private static int percent(long part, long whole) {
        // Integer division truncates, and an empty or zero total gives 0 instead of dividing by
        // zero; e.g. 37 of 200 bytes is 3700 / 200 = 18.
        return whole <= 0 ? 0 : (int) (part * 100 / whole);
    }

    @Override
    protected void onPostRun(Pair<List<AppTrafficInfo>, TrafficSummary> result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public interface ResultListener {
        void onResult(Pair<List<AppTrafficInfo>, TrafficSummary> result);
    }
}
