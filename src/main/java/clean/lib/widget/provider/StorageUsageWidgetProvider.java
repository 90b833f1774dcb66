/*
 * Home-screen widget showing device storage usage. onUpdate calls updateWidget for each widget id,
 * and updateWidget builds a fresh RemoteViews with several parts. The first is a clean button
 * whose PendingIntent opens LandingActivity2 with a request for junk cleaning. The second is a
 * custom progress bar drawn off-screen and passed in as a bitmap, because RemoteViews can only
 * host a fixed set of framework views. The third is used and total sizes formatted in decimal
 * units. The other lifecycle callbacks only log, and enabling or disabling the widget also records
 * an analytics event.
 */
package clean.lib.widget.provider;

import analytics.Analytics;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import clean.lib.widget.view.WidgetHorizontalProgressBar;

import fileexplorer.filemanager.ds.R;

import java.util.Random;

import app.dialog.LandingActivity2;

import app.util.LocaleHelper;

import app.core.Logger2;

import util.StorageUtils;

public class StorageUsageWidgetProvider extends AppWidgetProvider {

    public static final Logger2 logger = new Logger2("StorageUsageWidgetProvider");

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.keep_widget_storage_usage);
        Intent intent = new Intent(context, LandingActivity2.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "WidgetStorageUsage");
        intent.putExtra("to_feature", "junk_clean");
        // An activity started from a non-activity context, such as the receiver context widget
        // updates run in, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A random request code keeps this PendingIntent from matching an earlier one with the
        // same intent; 67108864 is FLAG_IMMUTABLE.
        PendingIntent pi = PendingIntent.getActivity(context, new Random().nextInt(), intent, 67108864);
        // Inflated without a parent only so it can be drawn to a bitmap; it is never attached to a
        // window.
        View progressBarGroup = LayoutInflater.from(context).inflate(R.layout.keep_widget_progress, null, false);
        WidgetHorizontalProgressBar progressBar = progressBarGroup.findViewById(R.id.progressBar);
        int percent = StorageUtils.getUsagePercent();
        Drawable progressBarGreen = ContextCompat.getDrawable(context, R.drawable.keep_widget_progress_bar);
        Drawable progressBarOrange = ContextCompat.getDrawable(context, R.drawable.widget_progress_bar_orange);
        Drawable progressBarRed = ContextCompat.getDrawable(context, R.drawable.widget_progress_bar_red);
        // Thresholds on the share used, as the storage list's bar: 50 and below is green, 80 and
        // above is red, 51 to 79 is orange. For example, 65 shows orange.
        if (percent <= 50) {
            progressBar.setProgressDrawable(progressBarGreen);
        } else if (percent >= 80) {
            progressBar.setProgressDrawable(progressBarRed);
        } else {
            progressBar.setProgressDrawable(progressBarOrange);
        }

        progressBar.setProgress(percent);

        // Render the progress bar off-screen so it can be shown as a bitmap in the widget
        progressBarGroup.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        // Measure specs of 0 are UNSPECIFIED, so the view picks its own size, and layout gives it
        // that size; without both steps the view has zero size and the drawing cache has nothing
        // to draw.
        progressBarGroup.layout(0, 0, progressBarGroup.getMeasuredWidth(),
                progressBarGroup.getMeasuredHeight());
        // The cache built here is read back by getDrawingCache when the image bitmap is set below.
        progressBarGroup.buildDrawingCache();

        // Used size as separate number and unit
        long usedSize = StorageUtils.getUsedStorage();
        Pair<String, String> usedStrAndUint;
        if (usedSize == 0L) {
            // Zero is handled separately because the logarithm of 0 is negative infinity and the
            // exponent step below would fail.
            usedStrAndUint = Pair.create("0", "K");
        } else if (usedSize < 1000) {
            usedStrAndUint = Pair.create(String.valueOf(usedSize), "B");
        } else {
            double size = usedSize;
            // Units step by 1000, not 1024: for 2,500,000,000 bytes, exp is 3, the unit is
            // charAt(2), which is "G", and the text is "2.5"; for 1000 to 999,999 bytes, exp is 1
            // and the unit is "K".
            int exp = (int) (Math.log(size) / Math.log(1000));
            String unit = "" + "KMGTPE".charAt(exp - 1);
            usedStrAndUint = Pair.create(
                    String.format(LocaleHelper.getLocale(), "%.1f", size / Math.pow(1000, exp)), unit);
        }

        // Total size as a single formatted string
        long totalSize = StorageUtils.getTotalStorage();
        String totalStr;
        if (totalSize == 0L) {
            totalStr = "0 K";
        } else if (totalSize < 1000) {
            totalStr = totalSize + " B";
        } else {
            double size = totalSize;
            // Same exponent rule as the used size, but the number and unit are joined into one
            // string: 64,000,000,000 bytes gives exp 3 and "64.0 G".
            int exp = (int) (Math.log(size) / Math.log(1000));
            String unit = "" + "KMGTPE".charAt(exp - 1);
            totalStr = String.format(LocaleHelper.getLocale(), "%.1f %s", size / Math.pow(1000, exp), unit);
        }

        // The used number, the used unit and the total string fill the three placeholders of an
        // HTML string resource, which is then parsed into styled text.
        remoteViews.setTextViewText(
                R.id.tv_storage_usage,
                Html.fromHtml(context.getString(R.string.text_used_total_usage_html,
                        usedStrAndUint.first, usedStrAndUint.second,
                        totalStr))
        );
        remoteViews.setTextViewText(R.id.btn_clean, context.getString(R.string.clean));
        remoteViews.setTextViewText(R.id.tv_title, context.getString(R.string.storage));
        remoteViews.setImageViewBitmap(R.id.progress_bar, progressBarGroup.getDrawingCache());
        // Only the clean button launches the landing screen; the rest of the widget has no click
        // action.
        remoteViews.setOnClickPendingIntent(R.id.btn_clean, pi);
        // Replaces the whole view set for this one widget id, so every field must be set on each
        // update.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        logger.debug("==> onAppWidgetOptionsChanged");
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        logger.debug("==> onDisabled");
        // Runs when the last instance of this widget is removed, as onEnabled runs when the first
        // one is placed.
        Analytics.getInstance().logEvent("disable_storage_usage_widget", null);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        logger.debug("==> onEnabled");
        Analytics.getInstance().logEvent("enable_storage_usage_widget", null);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base onReceive is what routes widget broadcasts to onUpdate, onEnabled, onDisabled
        // and onAppWidgetOptionsChanged, so it must stay.
        super.onReceive(context, intent);
        logger.debug("==> onReceive");
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        logger.debug("==> onUpdate");

        // Each placed instance is rebuilt on its own, with storage values read again for every id.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
