/*
 * Runs one of three deferred actions chosen by kind, handing the stored int to the stored target.
 * Kind 0 refreshes a break-in alert view. Kind 1, and every kind other than 0 or 1, passes the
 * value to a static helper on the target's type.
 */
package app.briroria;

import app.scan.presenter.CursorResultView;
import clean.lib.applock.ui.presenter.BreakInAlertListPresenter;
import com.applovin.impl.adview.a;
import io.bidmachine.media3.exoplayer.AudioFocusManager;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ActionRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        // The target must match the kind, because each branch casts it without checking and a
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                BreakInAlertListPresenter breakInAlertListPresenter = (BreakInAlertListPresenter) this.target;
                CursorResultView cursorResultView = (CursorResultView) breakInAlertListPresenter.view;
                // With no view attached the refresh is skipped.
                if (cursorResultView != null) {
                    // The alert list is read from the store again on each run and passed to the
                    // view along with the value.
                    cursorResultView.onItemRemoved(breakInAlertListPresenter.alertStore.queryAlerts(), this.value);
                }
                return;
            case 1:
                a.whhQzVhJ((a) this.target, this.value);
                return;
            default:
                AudioFocusManager.nvJULBLc_2.nvJULBLc((AudioFocusManager.nvJULBLc_2) this.target, this.value);
                return;
        }
    }
}
