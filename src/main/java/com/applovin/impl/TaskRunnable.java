/*
 * Runs one of six deferred calls on a target and three captured values. Kind 2 turns a URI into a
 * VIEW intent, picks the app that should handle it, posts an optional runnable and starts the
 * activity through a wrapper that reports the intent as an ad click first. Kind 4 handles a
 * foreground service start that has not been confirmed in time.
 */
package com.applovin.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import service.ForegroundServiceStarter;
import util.AppLog;
import util.DialogController;
import util.IntentLauncher;
import ui.widget.LogUtils;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        // Kinds 0, 1, 3 and any kind other than 0 to 4 forward to static helpers with the captured
        // values cast to their parameter types.
        switch (i) {
            case 0:
                be.a.PmWuSOdO((be.a) target, (be) first, (mc) second, (td) third);
                return;
            case 1:
                v.nvJULBLc((v) target, (v.b) first, (String) second, (String) third);
                return;
            case 2:
                IntentLauncher launcher = (IntentLauncher) target;
                Context context = (Context) first;
                Uri uri = (Uri) second;
                Runnable runnable = (Runnable) third;
                launcher.getClass();
                String uri2 = uri.toString();
                launcher.uriParser.getClass();
                // Re-parses the URI's text form; a null result sends control to the else branch,
                // which logs it as invalid.
                Uri resolvedUri = IntentLauncher.toUri(IntentLauncher.UriParser.parse(uri2));
                AppLog.Level level = AppLog.Level.error;
                if (resolvedUri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW", resolvedUri);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                    // context is not an Activity.
                    intent.setFlags(268435456);
                    // An empty result leaves componentName null, so only an error is logged, but
                    // the launch below is still tried with the implicit intent.
                    List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
                    ComponentName componentName = null;
                    // Prefer the Play Store if it can handle the intent, otherwise the first match.
                    if (!queryIntentActivities.isEmpty()) {
                        Iterator<ResolveInfo> it = queryIntentActivities.iterator();
                        // Returns on the first com.android.vending match, else falls back to entry
                        // 0: for matches [browser, com.android.vending] the second wins, for
                        // [browser, other] the browser wins.
                        while (true) {
                            if (!it.hasNext()) {
                                ActivityInfo activityInfo = queryIntentActivities.get(0).activityInfo;
                                componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                                break;
                            }
                            ActivityInfo activityInfo2 = it.next().activityInfo;
                            if (activityInfo2.packageName.equals("com.android.vending")) {
                                componentName = new ComponentName(activityInfo2.packageName, activityInfo2.name);
                                break;
                            }
                        }
                    }
                    if (componentName != null) {
                        intent.setComponent(componentName);
                    } else {
                        LogUtils.TAG_LOGGER.log(level, "IntentLauncher", "Component not found to handle intent: %s", new Object[]{resolvedUri.toString()});
                    }
                    // The runnable is posted before the launch, so it is handed on even if
                    // startActivity then throws; any exception here is logged rather than thrown
                    // out of run.
                    try {
                        if (runnable != null) {
                            DialogController.post(runnable);
                        }
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                    } catch (Exception e) {
                        LogUtils.TAG_LOGGER.log(level, "IntentLauncher", "Failed to launch intent: %s", new Object[]{e.getMessage()});
                    }
                } else {
                    // Posts the runnable here too, so it is handed on whether or not the URI
                    // parses.
                    LogUtils.TAG_LOGGER.log(level, "IntentLauncher", "Invalid uri: %s", new Object[]{uri});
                    if (runnable != null) {
                        DialogController.post(runnable);
                    }
                }
                return;
            case 3:
                IronSourceNativeAdAdapter.nvJULBLc((IronSourceNativeAdAdapter) target, (JSONObject) first, (NativeAdSmashListener) second, (String) third);
                return;
            case 4:
                ForegroundServiceStarter starter = (ForegroundServiceStarter) target;
                String str = (String) first;
                Intent intent2 = (Intent) second;
                ForegroundServiceStarter.Callback callback = (ForegroundServiceStarter.Callback) third;
                // Removal both checks and claims the pending entry: if it is already gone, remove
                // returns null and the callback is not called, so false is reported at most once
                // per entry.
                if (starter.pendingStarts.remove(str) != null) {
                    ForegroundServiceStarter.LOG.log("==> doStartForegroundService, timeout: " + intent2);
                    callback.onResult(false);
                }
                return;
            default:
                MediaSourceEventListener.EventDispatcher.dxCNPHof((MediaSourceEventListener.EventDispatcher) target, (MediaSourceEventListener) first, (MediaSource.MediaPeriodId) second, (MediaLoadData) third);
                return;
        }
    }

    // Logs the call and reports the intent as an ad click before starting the activity.
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        // Logging happens before the null check, so a null intent is logged but neither reported
        // nor launched.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The click is reported before startActivity, so it is recorded even when the launch
        // throws; that exception reaches the catch in run.
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        context.startActivity(intent);
    }
}
