package app.usage.stats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Pair;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fileexplorer.filemanager.ds.R;

/**
 * Source of the recent-app statistics: the context their usage queries run in, the periods they
 * cover and the packages they leave out (this app and the home screens).
 *
 * Periods: 1 the last hour, 2 today, 3 yesterday, 4 the last seven days.
 */
public final class ItemFilter {

    public final Context context;
    public final Set<String> excludedPackages = new HashSet<>();

    public ItemFilter(Context context) {
        this.context = context.getApplicationContext();
        excludedPackages.add(this.context.getPackageName());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = this.context.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : homes) {
            excludedPackages.add(info.activityInfo.packageName);
        }
    }

    /** Whether the package is left out of the statistics. */
    public boolean isExcluded(String packageName) {
        return excludedPackages.contains(packageName);
    }

    /** The start and end of the period, in milliseconds. */
    public static Pair<Long, Long> calculateRange(int period) {
        long now = System.currentTimeMillis();
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.setTimeInMillis(now);
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long today = startOfToday.getTimeInMillis();
        switch (period) {
            case 1:
                return new Pair<>(now - 3600000L, now);
            case 3:
                startOfToday.add(Calendar.DATE, -1);
                return new Pair<>(startOfToday.getTimeInMillis(), today);
            case 4:
                return new Pair<>(now - 7 * 86400000L, now);
            default:
                return new Pair<>(today, now);
        }
    }

    /** The name of the period as the duration choices show it. */
    public static String getDurationLabel(int period, Context context) {
        switch (period) {
            case 1:
                return context.getString(R.string.text_last_hour);
            case 3:
                return context.getString(R.string.text_yesterday);
            case 4:
                return context.getString(R.string.text_last_7_days);
            default:
                return context.getString(R.string.today);
        }
    }
}
