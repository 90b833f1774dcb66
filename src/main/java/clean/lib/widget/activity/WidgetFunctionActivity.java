/*
 * Entry screen for the storage-usage home-screen widget. onCreate sets up the title bar, loads a
 * suggestion image through Glide into an ActivityTarget and wires two buttons. Tapping the add
 * button asks the launcher to pin StorageUsageWidgetProvider, with AddWidgetBroadcastReceiver as
 * the success broadcast. When pinning is not available, it opens WidgetManualGuideActivity instead
 * to show how to add the widget by hand.
 */
package clean.lib.widget.activity;

import analytics.Analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.ui.BaseActivity2;

import clean.lib.widget.provider.StorageUsageWidgetProvider;
import clean.lib.widget.receiver.AddWidgetBroadcastReceiver;

import app.clean.ui.ActionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.browser.ui.ClickDispatcher;

import fileexplorer.filemanager.ds.R;

import presenter.BasePresenter;

import preview.ActivityTarget;

public class WidgetFunctionActivity extends BaseActivity2<BasePresenter> implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_function);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_widget);
        configure.setBackClickListener(new ActionClickListener(this, 27));
        configure.apply();

        RequestBuilder<Drawable> req = Glide.with(this)
                .load(R.drawable.img_suggest_add_clean_widget);
        req.into(new ActivityTarget(this));

        // The more button is handled by a ClickDispatcher with code 2, so onClick below only ever
        // sees the add button.
        findViewById(R.id.btn_more).setOnClickListener(new ClickDispatcher(this, 2));
        findViewById(R.id.btn_add_clean_widget).setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        int id = v.getId();
        if (id == R.id.btn_add_clean_widget) {
            Analytics.getInstance().logEvent("click_add_storage_usage_widget", null);
            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(this);
            // requestPinAppWidget exists only from API 26, and the short-circuit keeps the support
            // check and the pin request from running on older devices; launchers that refuse
            // pinning fall back to the manual guide as well.
            if (Build.VERSION.SDK_INT < 26 || !appWidgetManager1.isRequestPinAppWidgetSupported()) {
                Intent i = new Intent(this, WidgetManualGuideActivity.class);
                startActivitySafe(this, i);
                return;
            }
            Intent intent = new Intent(this, AddWidgetBroadcastReceiver.class);
            intent.putExtra("type", "storage_usage");
            // Request code 1002 identifies this broadcast; 201326592 is FLAG_UPDATE_CURRENT
            // combined with FLAG_IMMUTABLE, so a repeated tap reuses the PendingIntent with
            // updated extras, and the "type" extra tells the receiver which widget was added.
            PendingIntent successCallback = PendingIntent.getBroadcast(this, 1002, intent, 201326592);
            // The system sends successCallback only if the widget is actually pinned; passing null
            // extras means no configuration bundle goes to the provider.
            appWidgetManager.requestPinAppWidget(new ComponentName(this, StorageUsageWidgetProvider.class), null, successCallback);
            // This event is logged as soon as the request is made, whether or not the user then
            // accepts the pin.
            Analytics.getInstance().logEvent("inapp_add_battery_usage_widget", null);
        }
    }

    /**
     * Returns without doing anything for a null intent; otherwise it starts the activity from the
     * given one.
     */
    public static void startActivitySafe(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
