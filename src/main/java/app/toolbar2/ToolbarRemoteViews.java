/*
 * Builds the RemoteViews for a toolbar layout and updates its status parts. getInstance keeps one
 * process-wide instance that holds the application context. buildRemoteViews inflates the given
 * layout, sets the torch icon and wires six tap areas to open LandingActivity with a
 * "jump_feature" action naming a target feature. The static bindStatus later refreshes the torch
 * icon, the upload or download arrow and the speed text on an existing RemoteViews.
 */
package app.toolbar2;

import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;
import app.toolbar.ToolbarSettings;

public final class ToolbarRemoteViews {
    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarRemoteViews instance;
    public final Context appContext;
    public RemoteViews remoteViews;
    public RemoteViews secondaryViews;

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an activity.
     */
    public ToolbarRemoteViews(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Uses the same double-checked locking as ContextHolder, so only the first call's context is
     * used.
     */
    public static ToolbarRemoteViews getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarRemoteViews.class) {
                if (instance == null) {
                    instance = new ToolbarRemoteViews(context);
                }
            }
        }
        return instance;
    }

    /**
     * z picks the torch on or off icon, z2 picks the upload arrow over the download arrow, and j
     * is formatted by StringUtils.formatRate with a "/s" suffix. It only records these changes, so
     * nothing shows until the caller applies the views to their host again.
     */
    public static void bindStatus(@NonNull RemoteViews remoteViews, boolean z, boolean z2, long j) {
        remoteViews.setImageViewResource(R.id.iv_switch_torch, z ? R.drawable.keep_ic_vector_toolbar_torch_on : R.drawable.keep_ic_vector_toolbar_torch_off);
        if (z2) {
            remoteViews.setImageViewResource(R.id.keep_iv_network_speed_icon, R.drawable.keep_ic_vector_upload);
        } else {
            remoteViews.setImageViewResource(R.id.keep_iv_network_speed_icon, R.drawable.keep_ic_vector_download);
        }
        remoteViews.setTextViewText(R.id.keep_tv_network_speed, StringUtils.formatRate(0, j) + "/s");
    }


    /**
     * resId must be a layout that RemoteViews can inflate from this package; z sets the first
     * torch icon the same way bindStatus does, and the network speed text is left for bindStatus
     * to fill.
     */
    public final RemoteViews buildRemoteViews(@LayoutRes int resId, boolean z) {
        Context context = appContext;
        RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), resId);
        remoteViews2.setImageViewResource(R.id.iv_switch_torch, z ? R.drawable.keep_ic_vector_toolbar_torch_on : R.drawable.keep_ic_vector_toolbar_torch_off);
        ToolbarSettings.preferences.getClass();

        // All six intents share component, action and the "from_ui" extra, and differ only in the
        // "to_feature" extra, which names the feature to open.
        Intent intent = new Intent(context, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Toolbar");
        intent.putExtra("to_feature", "junk_clean");
        Intent intent2 = new Intent(context, LandingActivity.class);
        intent2.setAction("jump_feature");
        intent2.putExtra("from_ui", "Toolbar");
        intent2.putExtra("to_feature", "antivirus");
        Intent intent3 = new Intent(context, LandingActivity.class);
        intent3.setAction("jump_feature");
        intent3.putExtra("from_ui", "Toolbar");
        intent3.putExtra("to_feature", "torch");
        Intent intent4 = new Intent(context, LandingActivity.class);
        intent4.setAction("jump_feature");
        intent4.putExtra("from_ui", "Toolbar");
        intent4.putExtra("to_feature", "secure_browser");
        Intent intent5 = new Intent(context, LandingActivity.class);
        intent5.setAction("jump_feature");
        intent5.putExtra("from_ui", "Toolbar");
        intent5.putExtra("to_feature", "app_manager");
        Intent intent6 = new Intent(context, LandingActivity.class);
        intent6.setAction("jump_feature");
        intent6.putExtra("from_ui", "Toolbar");
        intent6.putExtra("to_feature", "network_speed_test");
        // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        remoteViews2.setOnClickPendingIntent(R.id.keep_ll_clean, PendingIntent.getActivity(context.getApplicationContext(), 100, intent, 201326592));
        // Each PendingIntent gets its own request code (100 to 110 in steps of two) because
        // PendingIntent matching ignores extras; with one shared code, FLAG_UPDATE_CURRENT would
        // make every tap area open the last intent's feature.
        remoteViews2.setOnClickPendingIntent(R.id.keep_ll_antivirus, PendingIntent.getActivity(context.getApplicationContext(), 102, intent2, 201326592));
        remoteViews2.setOnClickPendingIntent(R.id.keep_ll_torch, PendingIntent.getActivity(context.getApplicationContext(), 104, intent3, 201326592));
        remoteViews2.setOnClickPendingIntent(R.id.keep_ll_browser, PendingIntent.getActivity(context.getApplicationContext(), 106, intent4, 201326592));
        remoteViews2.setOnClickPendingIntent(R.id.keep_ll_app_manager, PendingIntent.getActivity(context.getApplicationContext(), 108, intent5, 201326592));
        remoteViews2.setOnClickPendingIntent(R.id.keep_v_network, PendingIntent.getActivity(context.getApplicationContext(), 110, intent6, 201326592));
        // The views are returned without being attached to anything; the caller shows them and may
        // pass them to bindStatus later.
        return remoteViews2;
    }
}
