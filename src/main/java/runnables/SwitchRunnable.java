/*
 * onRetry never reads kind: every call casts target to the load callback and asks its provider to
 * load again, so target must always be that callback.
 */
package runnables;

import ads.mediation.AdRetryHelper;

import valdeTix.RewardedInterstitialLoadCallback2;

/**
 * The retry that a failed rewarded interstitial load schedules: the provider loads again.
 */
public final class SwitchRunnable implements AdRetryHelper.RetryAction {
    public final Object target;
    public final int kind;

    public SwitchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRetry() {
        ((RewardedInterstitialLoadCallback2) target).provider.doLoadAd();
    }
}
