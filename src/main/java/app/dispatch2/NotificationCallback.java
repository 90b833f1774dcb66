/*
 * Holds one target object and one int, and either builds an antivirus reminder view or forwards
 * the int to a listener, depending on which interface method is called. As a Function it expects a
 * NotificationReminder target and a layout id, and returns a RemoteViews for that layout. As an
 * invocation it switches on type to choose which listener call receives target and value. The
 * target's class must therefore match type, or the casts throw ClassCastException.
 */
package app.dispatch2;

import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.arch.core.util.Function;

import app.metadata.util.Broadcaster;

import experiments.ExperimentHolder;
import experiments.ExperimentRegistry;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class NotificationCallback implements Function, Broadcaster.Invocation2, ListenerSet.Event {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The constructor takes target, value, type in that order; only invoke reads type.
     */
    public NotificationCallback(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Builds the view for the layout id passed as obj. value fills the count in the
        // HTML-formatted title; for example 3 puts 3 into the string's placeholder.
        NotificationReminder notificationReminder = (NotificationReminder) this.target;
        Integer layoutId = (Integer) obj;
        notificationReminder.getClass();
        RemoteViews notificationRemoteView = new RemoteViews(notificationReminder.context.getPackageName(), layoutId.intValue());
        notificationRemoteView.setTextViewText(R.id.tv_title, Html.fromHtml(notificationReminder.context.getResources().getString(R.string.text_scan_upgraded_apps, Integer.valueOf(this.value))));
        notificationRemoteView.setTextViewText(R.id.tv_content, notificationReminder.context.getResources().getString(R.string.dialog_msg_app_exit_reminder_antivirus));
        notificationRemoteView.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_notification_antivirus);
        notificationRemoteView.setTextViewText(R.id.btn_action, notificationReminder.context.getString(R.string.scan));
        // Same rule as NotificationBuilder.buildRemoteViews: fl_icon is hidden from API 31.
        notificationRemoteView.setViewVisibility(R.id.fl_icon, Build.VERSION.SDK_INT >= 31 ? 8 : 0);
        return notificationRemoteView;
    }

    @Override // app.metadata.util.Broadcaster.Invocation2
    public final void invoke(Object obj) {
        int type = this.type;
        int value = this.value;
        Object target = this.target;
        // Type 1 passes value to the listener's onPlaybackStateChanged and uses the target only in
        // its cast. Type 2 and every other value delegate to static helpers with target, value and
        // listener.
        switch (type) {
            case 1:
                ExperimentHolder experimentHolder = (ExperimentHolder) target;
                ExperimentRegistry.Observer listener = (ExperimentRegistry.Observer) obj;
                listener.onPlaybackStateChanged(value);
                return;
            case 2:
                SimpleBasePlayer.kwUhPUUy((SimpleBasePlayer.State) target, value, (Player.Listener) obj);
                return;
            default:
                DefaultAnalyticsCollector.DeJoCIgx((AnalyticsListener.EventTime) target, value, (AnalyticsListener) obj);
                return;
        }
    }
}
