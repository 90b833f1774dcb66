/*
 * Shared static helpers that format timestamps, durations and file sizes for display, open the
 * home screen, set up a RecyclerView fast scroller and decide whether to show an interstitial ad.
 * The relative-date formatters compare a timestamp with the current clock to pick one phrase. They
 * rely on day and week starts cached in two static fields by getTodayStart and getWeekStart, and
 * getWeekStart builds on getTodayStart. When UnknownFormatConversionException is thrown, each
 * formatter falls back to a plain date. showInterstitialAd runs its checks in a fixed order,
 * reports each refusal to analytics, and shows the ad either at once or after a loading dialog and
 * a delay.
 */
package app.ads;

import ads.AdFormat;
import analytics.Analytics;
import app.bundle.BundleUtils;
import app.clean.ui.StringFormatter;
import app.core.CrashReporter;
import app.core.Logger2;
import fastscroll.FastScrollerBuilder;
import app.remoteconfig.RemoteConfig;
import app.util.DeviceUtils;
import app.util.LocaleHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.AdManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import fileexplorer.filemanager.ds.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

public final class CommonUtils {
    public static final Logger2 logger = Logger2.forClass(CommonUtils.class);
    /**
     * Cached local midnight for today, filled by getTodayStart. Zero means not yet computed, and
     * the value is reused only while the clock is still inside the following 24 hours.
     */
    public static long todayStartMillis = 0;
    /**
     * Cached start of the current week, filled by getWeekStart. Zero means not yet computed, and
     * the value is reused only while the clock is within seven days after it.
     */
    public static long weekStartMillis = 0;

    /**
     * Callback for showInterstitialAd. Only onAdShown must be implemented; the other two methods
     * default to doing nothing.
     */
    public interface InterstitialCallback {
        /**
         * 插屏广告开始展示的时候调用.
         * 如果无广告可以展示，则该方法不会被调用
         */
        default void onAdStart() {
        }

        /**
         * 无法展示插屏广告时调用
         */
        default void onNoImpression(Activity activity) {
        }

        void onAdShown();
    }

    /**
     * NEW_TASK is added so the home intent can also be started from a non-Activity context.
     */
    public static void goHome(Context context) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startMain.addCategory(Intent.CATEGORY_HOME);
        try {
            safedkStartActivity(context, startMain);
        } catch (Exception e) {
            // A failed launch is reported to the crash reporter and not rethrown, so callers never
            // see the exception.
            CrashReporter.getInstance().recordError(e);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeDateTime(Context context, long timeTs) {
        long currentTs = System.currentTimeMillis();

        // The Date is built from the current time and then immediately reset, so it actually holds
        // timeTs.
        Date now = new Date(currentTs);
        now.setTime(timeTs);

        String result;
        // The leading space in the pattern separates the HH:mm suffix from the date or word placed
        // before it.
        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(" HH:mm", Locale.US);
        String hourMinuteSuffix = hourMinuteFormat.format(now);

        try {
            if (currentTs < timeTs) {
                // 时间戳在未来，即当前时间小于参数时间戳
                result = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(now) + hourMinuteSuffix;
            } else {
                // Days are counted as whole-day buckets of epoch time. For example, a timestamp in
                // the same bucket as now gives 0 and becomes "today HH:mm", and one in the
                // previous bucket becomes "yesterday".
                int daysAgo = (int) ((currentTs / DateUtils.DAY_IN_MILLIS) - (timeTs / DateUtils.DAY_IN_MILLIS));
                if (daysAgo == 0) {
                    result = context.getString(R.string.today) + hourMinuteSuffix;
                } else if (daysAgo == 1) {
                    result = context.getString(R.string.yesterday) + hourMinuteSuffix;
                } else {
                    // Years are compared as fixed-length buckets of epoch time, not calendar
                    // years. The same bucket drops the year from the output and any other bucket
                    // shows a medium date.
                    int yearsAgo = (int) ((currentTs / DateUtils.YEAR_IN_MILLIS) - (timeTs / DateUtils.YEAR_IN_MILLIS));
                    if (yearsAgo == 0) {
                        Locale currentLocale = Locale.getDefault();
                        // The default locale is swapped temporarily so DateUtils formats in the
                        // app's locale, and the finally block restores the previous default even
                        // if formatting throws.
                        Locale.setDefault(LocaleHelper.getLocale());
                        try {
                            result = DateUtils.formatDateTime(context, timeTs, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + hourMinuteSuffix;
                        } finally {
                            Locale.setDefault(currentLocale);
                        }
                    } else {
                        result = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(now) + hourMinuteSuffix;
                    }
                }
            }
        } catch (UnknownFormatConversionException e) {
            // On a formatting failure the method logs a warning and falls back to a medium date in
            // the app locale plus the time suffix.
            logger.warn(e.getMessage(), null);

            result = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(now) + hourMinuteSuffix;
        }

        return result;
    }

    /**
     * Returns the number and the unit label separately. A size of zero is shown as "0 KB", not
     * bytes.
     */
    public static Pair<String, String> formatFileSize(long size) {
        if (size == 0) {
            return new Pair<>("0", "KB");
        }

        // Sizes below 1024 keep the raw number with the "B" label; negative sizes also land here.
        if (size < 1024) {
            String number = String.valueOf(size);
            return new Pair<>(number, "B");
        }

        // The exponent is the floor of log base 1024. For 1,536 bytes it is 1, so the unit is 'K'
        // and the number is 1536/1024 = "1.5", giving ("1.5", "KB").
        int units = (int) (Math.log((double) size) / Math.log(1024));

        String unit = "";
        // The exponent is at least 1 here because size is at least 1024, so index units-1 selects
        // K for 1024-based kilo, M for mega, and so on.
        unit += ("KMGTPE").charAt(units - 1);

        String number = String.format(Locale.US, "%.1f", size / Math.pow(1024, units));
        unit = StringFormatter.concat(unit, "B");

        return new Pair<>(number, unit);
    }

    public static long getWeekStart() {
        long currentTs = System.currentTimeMillis();
        // The cached week start is reused only while now lies strictly after it and less than
        // seven days later; otherwise it is recomputed and stored.
        if (weekStartMillis > 0 && currentTs > weekStartMillis && currentTs < weekStartMillis + 7 * 24 * 3600 * 1000) {
            return weekStartMillis;
        } else {
            long todayStartTs = getTodayStart();

            Calendar calendar = Calendar.getInstance(LocaleHelper.getLocale());
            calendar.setTime(new Date(currentTs));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // DAY_OF_WEEK is 1 for Sunday, so weeks start on Sunday. On a Wednesday (4), the
            // result is today's midnight minus 3 days.
            long weekStartTs = todayStartTs - (dayOfWeek - 1) * 24 * 3600 * 1000;
            weekStartMillis = weekStartTs;
            return weekStartTs;
        }
    }

    /**
     * 格式化为相对时间, 比如 '15 分钟前'
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeAgo(Context context, long ts) {
        final long currentTs = System.currentTimeMillis();
        // Future timestamps are handled first, so in every later branch the delta equals currentTs
        // - ts.
        long deltaTime = Math.abs(currentTs - ts);

        String result;

        Date now = new Date(ts);
        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(" HH:mm", Locale.US);
        String hourMinuteSuffix = hourMinuteFormat.format(now);

        try {
            if (currentTs < ts) {
                result = DeviceUtils.formatDate(ts) + hourMinuteSuffix;
            } else if (deltaTime < DateUtils.MINUTE_IN_MILLIS) {
                result = context.getString(R.string.just_now);
            } else if (deltaTime < DateUtils.HOUR_IN_MILLIS) {
                // Under an hour, the text is an abbreviated relative span with minute resolution.
                // The bare time suffix is used only if the span comes back null.
                CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(ts, currentTs, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                result = relativeDate != null ? relativeDate.toString() : hourMinuteSuffix;
            } else {
                long todayStartTs = getTodayStart();

                if (ts > todayStartTs) {
                    result = context.getString(R.string.today) + hourMinuteSuffix;
                } else if (ts > todayStartTs - 24 * 3600 * 1000) {
                    result = context.getString(R.string.yesterday) + hourMinuteSuffix;
                } else if (ts > getWeekStart()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", LocaleHelper.getLocale());
                    result = simpleDateFormat.format(now) + hourMinuteSuffix;
                } else {
                    // Timestamps before the current week get a relative span with the time
                    // appended.
                    CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(ts, currentTs, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    result = (relativeDate != null ? relativeDate.toString() : "") + hourMinuteSuffix;
                }
            }
        } catch (UnknownFormatConversionException e) {
            result = DeviceUtils.formatDate(ts) + hourMinuteSuffix;
        }

        return result;
    }

    /**
     * Picks the largest unit the value reaches. For example, 90,000 ms gives "1.5 m", 5,400,000 ms
     * gives "1.5 h", and 999 ms stays "999 ms".
     */
    public static String formatDuration(long ms) {
        if (ms >= DateUtils.HOUR_IN_MILLIS) {
            float hourCount = (float) ms / DateUtils.HOUR_IN_MILLIS;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1f h", hourCount);
        } else if (ms >= DateUtils.MINUTE_IN_MILLIS) {
            float minuteCount = (float) ms / (DateUtils.MINUTE_IN_MILLIS);
            return String.format(Locale.US, "%.1f m", minuteCount);
        } else if (ms >= DateUtils.SECOND_IN_MILLIS) {
            float secondCount = (float) ms / (DateUtils.SECOND_IN_MILLIS);
            return String.format(Locale.US, "%.1f s", secondCount);
        } else {
            return ms + " ms";
        }
    }

    /**
     * Builds a fast scroller with the app's thumb drawable, and the builder's enabled flag takes
     * the isDarkMode argument as passed.
     */
    public static void setupFastScroller(RecyclerView recyclerView, boolean isDarkMode) {
        Drawable thumbDrawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.img_fast_scroller_thumb);

        FastScrollerBuilder builder = new FastScrollerBuilder(recyclerView);
        builder.thumbDrawable = thumbDrawable;
        builder.enabled = isDarkMode;
        builder.build();
    }

    /**
     * 返回当天零点零分的时间戳
     */
    public static long getTodayStart() {
        long currentTs = System.currentTimeMillis();
        // Same caching rule as the week start, with a 24-hour window.
        if (todayStartMillis > 0 && currentTs > todayStartMillis && currentTs < todayStartMillis + 24 * 3600 * 1000) {
            return todayStartMillis;
        } else {
            // Uses the default time zone and locale, and clears every field below the day so the
            // result is local midnight.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(currentTs));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date date = calendar.getTime();
            todayStartMillis = date.getTime();
            return todayStartMillis;
        }
    }

    /**
     * Follows the same branch order as formatTimeAgo but never appends a time. Future timestamps
     * and the fallback use an MM/dd/yyyy date.
     */
    public static String formatRelativeDate(Context context, long ts) {
        long currentTs = System.currentTimeMillis();
        long deltaTime = Math.abs(currentTs - ts);

        String result;

        Date now = new Date(ts);

        try {
            if (currentTs < ts) {
                result = "";

                Date nowDate = new Date();
                nowDate.setTime(ts);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                result += simpleDateFormat.format(nowDate);
            } else if (deltaTime < DateUtils.MINUTE_IN_MILLIS) {
                result = context.getString(R.string.just_now);
            } else if (deltaTime < DateUtils.HOUR_IN_MILLIS) {
                CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(ts, currentTs, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                result = relativeDate != null ? relativeDate.toString() : "";
            } else {
                long todayStartTs = getTodayStart();

                if (ts > todayStartTs) {
                    result = context.getString(R.string.today);
                } else if (ts > todayStartTs - 24 * 3600 * 1000) {
                    result = context.getString(R.string.yesterday);
                } else if (ts > getWeekStart()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", LocaleHelper.getLocale());
                    result = simpleDateFormat.format(now);
                } else {
                    CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(ts, currentTs, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    result = relativeDate != null ? relativeDate.toString() : "";
                }
            }
        } catch (UnknownFormatConversionException e) {
            result = "";

            Date nowDate = new Date();
            nowDate.setTime(ts);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            result += simpleDateFormat.format(nowDate);
        }

        return result;
    }

    /**
     * 展示一个插屏广告，按配置可能先显示一个正在加载的对话框.
     */
    public static void showInterstitialAd(FragmentActivity activity, String scene, @Nullable InterstitialCallback callback) {
        // The gates run in order: SDK initialized, interstitial ready, then the scene allowed by
        // AdManager. The first gate that fails logs "th_ad_no_impression" with its own reason and
        // calls onNoImpression, and no later step runs.
        boolean initialized = AdManager.getInstance().initialized;
        AdFormat adFormat = AdFormat.Interstitial;

        if (!initialized) {
            // 如果还没有初始化，无法展示插屏广告
            // 通知无展示事件给统计
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("scene", scene);
            params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
            params.put("adunit_format", adFormat.getName());
            params.put("country", DeviceUtils.getCountryCode(activity));
            params.put("reason", "not_init");
            analytics.logEvent("th_ad_no_impression", params);

            if (callback != null) {
                callback.onNoImpression(activity);
            }

            return;
        }

        if (!AdManager.getInstance().isInterstitialReady()) {
            // 没准备好，就不展示了
            // 通知无展示事件给统计
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("scene", scene);
            params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
            params.put("adunit_format", adFormat.getName());
            params.put("country", DeviceUtils.getCountryCode(activity));
            params.put("reason", "not_ready");
            analytics.logEvent("th_ad_no_impression", params);

            if (callback != null) {
                callback.onNoImpression(activity);
            }

            return;
        }

        if (!AdManager.getInstance().shouldShowAd(adFormat, scene)) {
            // 当前场景不应展示
            // 通知无展示事件给统计
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("scene", scene);
            params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
            params.put("adunit_format", adFormat.getName());
            params.put("country", DeviceUtils.getCountryCode(activity));
            params.put("reason", "should_not_show");
            analytics.logEvent("th_ad_no_impression", params);

            if (callback != null) {
                callback.onNoImpression(activity);
            }

            return;
        }

        // The remote config flag defaults to true when no value is present, so the loading dialog
        // is shown unless it is explicitly turned off.
        boolean showAdLoading = RemoteConfig.getInstance().getBoolean("app", "ShowLoadingDialogForInterstitial", true);
        if (showAdLoading) {
            // 1. 先弹出一个 Loading 框
            Context context = activity.getApplicationContext();

            // 展示一个 Loading 框
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = context.getString(R.string.msg_preparing_ad);
            // The dialog cannot be cancelled, so the user cannot dismiss it before the delayed
            // show task runs.
            parameter.cancelable = false;
            parameter.taskId = "preparingAd";
            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            BundleUtils.putArgument("parameter", parameter, dialogFragment);
            dialogFragment.listener = null;
            dialogFragment.showSafely(activity, "ProgressDialogFragment");

            // 2. 隔 1.5 秒，再执行展示广告的任务
            Handler handler = new Handler(Looper.getMainLooper());
            // The show task is posted to the main looper 1,500 ms later and receives the dialog it
            // must deal with; onAdStart is not called on this path here.
            handler.postDelayed(new InterstitialShowTask(activity, dialogFragment, scene, callback, 0), 1500);
        } else {
            // On the direct path, onAdStart is called before the ad manager is asked to show the
            // ad.
            if (callback != null) {
                callback.onAdStart();
            }

            // The InterstitialAdListener gets the activity, callback and scene, so results of the
            // show can reach the caller's callback.
            AdManager.getInstance().showInterstitialAd(activity, scene, new InterstitialAdListener(activity, callback, scene));
        }
    }

    /**
     * Logs the call, then starts the activity. A null intent returns quietly without starting
     * anything.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
