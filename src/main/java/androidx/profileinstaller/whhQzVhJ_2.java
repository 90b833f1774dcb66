/*
 * Runnable whose type code selects one of three background jobs for a context. Type 0 runs the
 * baseline profile write on a short-lived single-thread executor. Type 1 decides whether to show
 * the Wi-Fi security scan reminder for the current network. It then stores that network's last
 * scan time, or -1, under current_wifi_last_scan_time in the wifi_security preferences. Other
 * codes hand the context to yc.d.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.app.NotificationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.dispatch2.NotificationReminder;
import app.notification.reminder.BaseReminder;
import app.notification.reminder.WifiSecurityReminder;
import securitycontext.SecurityAppContext;
import clean.lib.wifisecurity.ui.activity.ScanModels.WhiteListItem;

import com.inmobi.media.yc;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class whhQzVhJ_2 implements Runnable {

    public final int hrDDUKao;
    public final Context gFLPeaTM;

    public whhQzVhJ_2(Context context, int type) {
        hrDDUKao = type;
        gFLPeaTM = context;
    }

    @Override
    public final void run() {
        int type = hrDDUKao;
        Context context = gFLPeaTM;
        switch (type) {
            case 0:
                // With zero core threads, zero keep-alive and an unbounded queue, the pool starts
                // one worker for this task, and that worker ends once the queue is empty, so no
                // thread stays idle afterwards.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new dxCNPHof_2(context, 0));
                return;
            case 1: {
                SecurityAppContext securityContext = SecurityAppContext.getInstance(context);
                Context appContext = securityContext.context;
                // 0 is PERMISSION_GRANTED; the SSID is read only when coarse location is granted,
                // and the else branch reminds without looking at the network.
                int permission = ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION");
                // Stays empty unless the SSID is read again below, and an empty value leads to -1
                // being stored.
                String ssid = "";
                // Leaving this block with break remind skips the reminder; every path then falls
                // through to the scan-time bookkeeping after it.
                remind: {
                    if (permission == 0) {
                        WifiInfo connectionInfo = ((WifiManager) appContext.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
                        checkItem: {
                            if (connectionInfo != null) {
                                // getSSID wraps names in double quotes, which are stripped before
                                // lookup; when the placeholder "<unknown ssid>" comes back, this
                                // branch ends with no reminder.
                                String currentSsid = connectionInfo.getSSID().replace("\"", "");
                                if (!Objects.equals(currentSsid, "<unknown ssid>")) {
                                    // A network with no stored item goes straight to the reminder
                                    // checks.
                                    WhiteListItem item = securityContext.getItem(currentSsid);
                                    if (item != null) {
                                        if (item.isWhitelisted) {
                                            // Leaving checkItem also ends the permission branch,
                                            // so a whitelisted network never gets a reminder here.
                                            break checkItem;
                                        }
                                        // Network was scanned within the last 7 days
                                        if (System.currentTimeMillis() - item.lastScanTime <= 604800000L) {
                                            break remind;
                                        }
                                    }
                                    NotificationReminder notificationReminder = NotificationReminder.getInstance(appContext);
                                    NotificationReminder.LOG.debug("==> sendWifiSecurityScanNotification ");
                                    Context reminderContext = notificationReminder.context;
                                    NotificationManager notificationManager = (NotificationManager) reminderContext.getApplicationContext().getSystemService("notification");
                                    if (notificationManager != null) {
                                        // The notification with id 230322 is cancelled before a
                                        // new reminder may be posted.
                                        notificationManager.cancel(230322);
                                    }
                                    BaseReminder wifiReminder = new WifiSecurityReminder(reminderContext);
                                    // Requires more than 86400000 ms (24 hours) since the
                                    // reminder's last remind time and a true shouldRemind; for
                                    // example, a last remind 20 hours ago means no reminder, and
                                    // only a successful remind is tracked.
                                    if (System.currentTimeMillis() - wifiReminder.getLastRemindTime() > 86400000L && wifiReminder.shouldRemind()) {
                                        if (wifiReminder.remind()) NotificationReminder.trackReminderShown(16);
                                    }
                                }
                            }
                        }
                    } else {
                        NotificationReminder notificationReminder = NotificationReminder.getInstance(appContext);
                        StringBuilder builder = new StringBuilder("==> sendWifiSecurityScanNotificationIfNeeded ");
                        Context reminderContext = notificationReminder.context;
                        // The stored last remind time only feeds the debug message; when the
                        // preferences object is null, 0 is logged.
                        SharedPreferences sharedPreferences = reminderContext.getSharedPreferences("notification_reminder", 0);
                        String message = builder.append(sharedPreferences != null
                                ? sharedPreferences.getLong("last_remind_wifi_security_scan", 0L) : 0L).toString();
                        NotificationReminder.LOG.debug(message);
                        NotificationManager notificationManager = (NotificationManager) notificationReminder.context.getApplicationContext().getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(230322);
                        }
                        WifiSecurityReminder wifiReminder = new WifiSecurityReminder(reminderContext);
                        // Unlike the granted branch, no 24-hour gap is checked here, only
                        // shouldRemind.
                        if (wifiReminder.shouldRemind()) {
                            if (wifiReminder.remind()) NotificationReminder.trackReminderShown(16);
                        }
                    }
                }
                Context scanContext = securityContext.context;
                // The SSID is read again from scratch, whatever the reminder logic above decided.
                if (ContextCompat.checkSelfPermission(scanContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    WifiInfo connectionInfo = ((WifiManager) scanContext.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
                    if (connectionInfo != null) {
                        ssid = connectionInfo.getSSID().replace("\"", "");
                    }
                }
                boolean empty = TextUtils.isEmpty(ssid);
                SharedPreferences.Editor editor = null;
                // -1 marks no known scan: it is stored when the SSID is empty or the placeholder,
                // and also when a readable network has no stored item.
                long lastScanTime = -1L;
                if (!empty && !Objects.equals(ssid, "<unknown ssid>")) {
                    WhiteListItem item = securityContext.getItem(ssid);
                    if (item != null) {
                        lastScanTime = item.lastScanTime;
                    }
                    SharedPreferences sharedPreferences = scanContext.getSharedPreferences("wifi_security", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putLong("current_wifi_last_scan_time", lastScanTime);
                        // apply writes in the background, so the value may not be on disk yet when
                        // run returns.
                        editor.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences = scanContext.getSharedPreferences("wifi_security", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putLong("current_wifi_last_scan_time", -1L);
                        editor.apply();
                    }
                }
                return;
            }
            default:
                // Reached for every type code other than 0 and 1.
                yc.d(context);
                return;
        }
    }
}
