/*
 * Handles interstitial ad events for InitEngineActivity by opening the main activity class named
 * in the application config and finishing the init screen. The launched flag lets onAdStart and
 * onNoImpression start that activity at most once between them.
 */
package clean.lib.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import clean.lib.application.ApplicationDelegateManager;

import com.safedk.android.utils.Logger;

import app.ads.CommonUtils;

public final class InitEngineAdCallback implements CommonUtils.InterstitialCallback {

    public final InitEngineActivity activity;
    public boolean launched;

    public InitEngineAdCallback(InitEngineActivity activity) {
        this.activity = activity;
        launched = false;
    }

    @Override public void onAdStart() {
        if (!launched) {
            launched = true;
            startActivitySafely(activity, new Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass));
        }
    }

    @Override public void onAdShown() {
        activity.finish();
    }

    /**
     * impressionActivity is ignored; the launch and the finish both use the stored
     * InitEngineActivity.
     */
    @Override public void onNoImpression(Activity impressionActivity) {
        if (!launched) {
            launched = true;
            startActivitySafely(activity, new Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass));
        }
        activity.finish();
    }

    /**
     * Logs a fixed debug line first, then returns without starting anything when the intent is
     * null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
