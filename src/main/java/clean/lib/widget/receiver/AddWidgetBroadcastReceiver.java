/*
 * Records which home-screen widget was added. onReceive reads the "type" string extra and, for
 * each of the three known widget types, writes a debug line and logs a matching analytics success
 * event with no parameters.
 */
package clean.lib.widget.receiver;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.Logger2;

/**
 * 添加桌面小部件成功后的广播接收器
 */
public class AddWidgetBroadcastReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = new Logger2("AddWidgetBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOG.debug("==> onReceive");
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // TextUtils.equals is null-safe, so an intent with no "type" extra, or with an unknown
            // value, falls through all three branches and logs nothing to analytics.
            if (TextUtils.equals(type, "phone_status")) {
                LOG.debug("add phone_status widget");
                Analytics.getInstance().logEvent("inapp_add_phone_status_widget_success", null);
            } else if (TextUtils.equals(type, "battery_usage")) {
                LOG.debug("add battery_usage widget");
                Analytics.getInstance().logEvent("inapp_add_battery_usage_widget_success", null);
            } else if (TextUtils.equals(type, "storage_usage")) {
                LOG.debug("add storage_usage widget");
                Analytics.getInstance().logEvent("inapp_add_storage_usage_widget_success", null);
            }
        }
    }

}
