/*
 * Finishes the antivirus main activity once the interstitial step ends, whether an ad was shown or
 * no impression happened.
 */
package app.clean.ui;

import android.app.Activity;

import app.ads.CommonUtils;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class AntivirusMainListener implements CommonUtils.InterstitialCallback {
    public final AntivirusMainActivity activity;

    public AntivirusMainListener(AntivirusMainActivity antivirusMainActivity) {
        this.activity = antivirusMainActivity;
    }

    @Override
    public final void onAdShown() {
        this.activity.finishActivity();
    }

    @Override
    public final void onNoImpression(Activity activity) {
        // The activity argument is ignored and the stored one is finished.
        this.activity.finishActivity();
    }
}
