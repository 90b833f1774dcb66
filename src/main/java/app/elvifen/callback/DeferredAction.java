/*
 * Runnable that packs one of five deferred calls into a single class, chosen by kind and run later
 * with a stored target and int value. Kind 0 clears a ScanElviFenActivity's currentFilterId, kind
 * 1 reports a restore result and reloads the screenshot recycle bin, and kinds 2 and 3 pass target
 * and value to static methods. Any other kind rates stars on a RateStarDialog.
 */
package app.elvifen.callback;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import com.applovin.impl.sdk.h;
import com.inmobi.media.D1;

import ui.rate.RateStarDialog;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int value;

    public /* synthetic */ DeferredAction(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) target;
                // The id is cleared only if it still equals the value, so an id set during the
                // delay is kept. For example, value 3 with currentFilterId 5 leaves 5 in place.
                if (scanElviFenActivity.currentFilterId == value) {
                    scanElviFenActivity.currentFilterId = -1;
                    return;
                }
                return;
            case 1:
                ScreenshotRecycleBinPresenter screenshotRecycleBinPresenter = (ScreenshotRecycleBinPresenter) target;
                contract.ActivityCallback activityCallback = (contract.ActivityCallback) screenshotRecycleBinPresenter.view;
                // With no view attached, neither the restore callback nor the reload runs.
                if (activityCallback != null) {
                    activityCallback.onRestoreFinished(value);
                    screenshotRecycleBinPresenter.reloadRecycleBin();
                    return;
                }
                return;
            case 2:
                h.nvJULBLc((h.a) target, value);
                return;
            case 3:
                D1.PmWuSOdO((D1) target, value);
                return;
            // Every kind outside 0 to 3 lands here, so the target must be a RateStarDialog.
            default:
                ((RateStarDialog) target).rateStars(value);
                return;
        }
    }
}
