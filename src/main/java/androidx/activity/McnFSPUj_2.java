/*
 * One object serves three screens: the constructor's kind decides which branch run takes and what
 * target is cast to. A kind must match its target's type, or the cast fails, and unknown kinds
 * throw from run. Kind 5 also passes itself as the ad completion listener, which links run to
 * onComplete.
 */
package androidx.activity;

import antivirus.report.VirusScanner;
import antiviruscontract.AntivirusMainView;

import app.ui.BaseAdActivity;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity;

/**
 * Step shared by several screens: kind picks the step and the type target is cast to.
 */
public final class McnFSPUj_2 implements Runnable, BaseAdActivity.AdCompleteListener {
    public final Object target;
    public final int kind;

    public McnFSPUj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                // The antivirus scan's privacy checks are done: their row shows how many risks
                // they found.
                VirusScanner scanner = (VirusScanner) this.target;
                // A scanner without a listener has no screen to update, so the step ends quietly.
                if (scanner.listener == null) {
                    return;
                }
                AntivirusMainView view = (AntivirusMainView) ((AntivirusMainPresenter.ScanListener) scanner.listener).presenter.view;
                // A null view skips the update, leaving the row as it was.
                if (view != null) {
                    view.setAppProgressNum(scanner.appResults.size());
                }
                return;
            }
            case 13:
                // The notification cleaner's guide starts its animation once the screen is laid
                // out.
                ((TelsaRaGuideActivity) this.target).guideAnimView.playAnimation();
                return;
            case 5: {
                // The antivirus result animation has ended: the interstitial comes first, then
                // the task result page.
                AntivirusMainActivity activity = (AntivirusMainActivity) this.target;
                // A finishing activity skips the ad, so onComplete never runs and the result page
                // is not opened.
                if (!activity.isFinishing()) {
                    activity.runAfterInterstitialAd(this);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onComplete() {
        // Only kind 5 goes on to the result page. Other kinds ignore the callback.
        if (this.kind == 5) {
            ((AntivirusMainActivity) this.target).onResumeAfterAd();
        }
    }
}
