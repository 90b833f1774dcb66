/*
 * Static helpers that set up notification channels and register broadcast receivers for the
 * toolbar service.
 */
package toolbar.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import clean.lib.toolbar.service.ToolbarService;

public final class ChannelFactory {

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Server Notification from AnExplorer");
    }

    public static NotificationChannel createAppDiaryChannel(String name) {
        // High importance lets this channel's notifications make sound and pop up, unlike the
        // default level.
        return new NotificationChannel("app_diary", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void registerToolbarReceiver(ToolbarService toolbarService, ToolbarService.DeleteReceiver deleteReceiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the delete receiver.
        toolbarService.registerReceiver(deleteReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    // 动态注册广播
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Returns the sticky intent matching the filter, if there is one, otherwise null.
        return context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }
}
