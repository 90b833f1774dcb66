/*
 * Reacts to an interstitial ad's outcome on the scan-preparation screen. When the ad is shown it
 * only raises the activity's shouldStartScan flag. When no impression happens it stores the scan
 * task in the shared ActivityDataStore, opens ScanJunkActivity from the given context and finishes
 * the preparation activity, so the scan continues without the ad.
 */
package app.dispatch;

import app.patterns.ScanTask;

import app.util.ActivityDataStore;

import android.app.Activity;
import android.content.Intent;

import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.mireria.ui.activity.ScanJunkActivity;

import com.safedk.android.utils.Logger;

import app.core.Logger2;

import app.ads.CommonUtils;

public final class JunkAdCallback implements CommonUtils.InterstitialCallback {
    public final PrepareScanJunkActivity activity;
    public final ScanTask player;

    public JunkAdCallback(PrepareScanJunkActivity activity, ScanTask player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void onAdShown() {
        // No navigation happens here; the decision is carried only by the activity's
        // shouldStartScan flag.
        activity.shouldStartScan = true;
    }

    @Override
    public final void onNoImpression(Activity context) {
        PrepareScanJunkActivity.LOG.error("==> onAdFailedToShow", null);
        Logger2 logger = ScanJunkActivity.logger;
        Intent intent = new Intent(context, ScanJunkActivity.class);
        // The task is stored before the new activity is started, so it is already in the store at
        // launch time.
        ActivityDataStore.getInstance().put(player, "mireria://junkfinder");
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(context, intent);
        // Finishing after the start takes the preparation screen off the back stack.
        activity.finish();
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
