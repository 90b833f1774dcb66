/*
 * Two background steps sharing one task type, selected by kind. Kind 0 writes an alert through the
 * presenter's store and then posts an ActionRunnable of kind 0 to the presenter's handler to
 * refresh the view. Kind 1 polls whether an interstitial ad is ready. It finishes initialization
 * when the ad is ready or the retries run out, and otherwise reposts itself after delayMillis with
 * one fewer retry.
 */
package app.briroria;

import clean.lib.applock.ui.presenter.BreakInAlertListPresenter;
import fileexplorer.activity.InitEngineActivity;

public final class ActionTask implements Runnable {
    public final int kind;
    public final int retriesLeft;
    public final long delayMillis;
    public final Object payload;
    public final Object target;

    public ActionTask(InitEngineActivity initEngineActivity, InitEngineActivity.InitItem initItem, long j, int i) {
        this.kind = 1;
        this.target = initEngineActivity;
        this.payload = initItem;
        this.delayMillis = j;
        this.retriesLeft = i;
    }

    public ActionTask(BreakInAlertListPresenter breakInAlertListPresenter, long j, String str, int i) {
        this.kind = 0;
        this.target = breakInAlertListPresenter;
        this.delayMillis = j;
        this.payload = str;
        this.retriesLeft = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BreakInAlertListPresenter breakInAlertListPresenter = (BreakInAlertListPresenter) this.target;
                // In kind 0 the long field is not used as a delay. It goes straight to updateAlert
                // with the string, and the int is only forwarded to the view refresh.
                long j = this.delayMillis;
                String str = (String) this.payload;
                int i = this.retriesLeft;
                breakInAlertListPresenter.alertStore.updateAlert(j, str);
                // The refresh is posted to the handler rather than called here, so it runs on the
                // handler's thread after the store write has returned.
                breakInAlertListPresenter.handler.post(new ActionRunnable(breakInAlertListPresenter, i, 0));
                return;
            default:
                InitEngineActivity initEngineActivity = (InitEngineActivity) this.target;
                InitEngineActivity.InitItem initItem = (InitEngineActivity.InitItem) this.payload;
                long j2 = this.delayMillis;
                int i2 = this.retriesLeft;
                int i3 = InitEngineActivity.INITIAL_PROGRESS;
                initEngineActivity.getClass();
                if (com.velvotra.core.AdManager.getInstance().isInterstitialReady()) {
                    initEngineActivity.finishInitialization(initItem);
                    return;
                } else if (i2 - 1 < 0) {
                    initEngineActivity.finishInitialization(initItem);
                    return;
                } else {
                    // The fields are final, so each retry is a new task carrying the same item and
                    // delay.
                    initEngineActivity.postDelayed(new ActionTask(initEngineActivity, initItem, j2, i2 - 1), j2);
                    return;
                }
        }
    }
}
