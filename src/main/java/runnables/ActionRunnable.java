/*
 * Stores a target and a kind fixed at construction; onRetry acts only for kind 11, so a retry with
 * any other kind does nothing.
 */
package runnables;

import adapter.admob.AdmobNativeAdListener;
import ads.mediation.AdRetryHelper;

/**
 * A retry action; kind says what it runs again with target.
 * Kind 11: the AdMob native listener in target has its provider load again, keeping the retry
 * count.
 */
public final class ActionRunnable implements AdRetryHelper.RetryAction {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRetry() {
        // Target must be a native ad listener here, or the cast throws ClassCastException.
        if (kind == 11) {
            ((AdmobNativeAdListener) target).holder.doLoadAd();
        }
    }
}
