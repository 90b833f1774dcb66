/*
 * Gives the recent-apps screens two things. The first is a per-instance set of package names to
 * hide, filled once in the constructor. The second is a pair of static helpers that turn a
 * duration constant into a millisecond range and into a display label. The label helper calls the
 * range helper, so the date in a label is the start of the range that choice covers.
 */
package app.usage.stats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.format.DateUtils;
import android.util.Pair;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import fileexplorer.filemanager.ds.R;

/**
 * Reads app usage for the recent-apps pages: the time ranges the duration choices stand for, their
 * labels, and the packages left out of the lists (this app, the home screens and the system UI).
 */
public final class ItemFilter {
    /**
     * Duration choices for calculateRange and getDurationLabel. DURATION_TODAY has no case of its
     * own and is handled by the default branch.
     */
    public static final int DURATION_LAST_HOUR = 1;
    public static final int DURATION_TODAY = 2;
    public static final int DURATION_YESTERDAY = 3;
    public static final int DURATION_LAST_WEEK = 4;

    public final Context context;
    public final Set<String> excludedPackages = new HashSet<>();

    public ItemFilter(Context context) {
        // Kept as the application context, so the filter holds no activity.
        this.context = context.getApplicationContext();
        excludedPackages.add(this.context.getPackageName());
        excludedPackages.add("com.android.systemui");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Every installed home-screen app is excluded, not only the default one. The query runs
        // once, here, so a home app installed later is not in the set.
        for (ResolveInfo info : this.context.getPackageManager().queryIntentActivities(home, 0)) {
            excludedPackages.add(info.activityInfo.packageName);
        }
    }

    public boolean isExcluded(String packageName) {
        return excludedPackages.contains(packageName);
    }

    /**
     * The start and end time in milliseconds of a duration choice; any unknown choice means today.
     */
    public static Pair<Long, Long> calculateRange(int duration) {
        // Both ends are read from the clock on each call, so two calls a moment apart give
        // slightly different ranges.
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        switch (duration) {
            case DURATION_LAST_HOUR:
                // A rolling window: at 14:30 this gives 13:30 to 14:30.
                return new Pair<>(now - DateUtils.HOUR_IN_MILLIS, now);
            case DURATION_YESTERDAY:
                // From today's midnight minus one day up to today's midnight; at 14:30 this is the
                // whole of the day before.
                return new Pair<>(midnight.getTimeInMillis() - DateUtils.DAY_IN_MILLIS, midnight.getTimeInMillis());
            case DURATION_LAST_WEEK:
                // A rolling seven days back from now, not a calendar week.
                return new Pair<>(now - DateUtils.WEEK_IN_MILLIS, now);
            default:
                // From today's local midnight to now; at 14:30 that is 00:00 to 14:30.
                return new Pair<>(midnight.getTimeInMillis(), now);
        }
    }

    /**
     * The label of a duration choice; today and yesterday carry their date.
     */
    public static String getDurationLabel(int duration, Context context) {
        switch (duration) {
            case DURATION_LAST_HOUR:
                return context.getString(R.string.recent_app_last_hour);
            case DURATION_YESTERDAY:
                return context.getString(R.string.recent_app_yesterday,
                        DateUtils.formatDateTime(context, calculateRange(duration).first, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
            case DURATION_LAST_WEEK:
                return context.getString(R.string.recent_app_last_week);
            default:
                return context.getString(R.string.recent_app_today,
                        DateUtils.formatDateTime(context, calculateRange(duration).first, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
        }
    }
}
