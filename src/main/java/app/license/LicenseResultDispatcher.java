/*
 * Reports a billing result code to the content view that hangs off the LicenseManager's listener,
 * for posting as a Runnable. The listener is cast to BillingSetupCallback and its updateView flag
 * gates any UI work. The view is then told of success, and the code picks a follow-up call.
 */
package app.license;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.content.ContentView;
import license.model.BillingResultCode;

public final class LicenseResultDispatcher implements Runnable {
    /**
     * Both values are fixed at construction, so each result needs its own dispatcher instance.
     */
    public LicenseResultDispatcher(LicenseManager presenter, int resultCode) {
        this.presenter = presenter;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        ContentView view;
        // The cast throws ClassCastException if the LicenseManager holds any other listener type.
        LicenseUpgradePresenter.BillingSetupCallback listener = (LicenseUpgradePresenter.BillingSetupCallback) this.presenter.listener;
        boolean success = listener.updateView;
        // Nothing happens when the listener's updateView is false or its view is null.
        if (success) {
            // The view comes from the listener's own presenter, not from this.presenter, so the
            // LicenseManager only supplies the listener.
            view = (ContentView) listener.presenter.view;
            if (view != null) {
                view.showSuccess();
                // showSuccess() always runs first. Codes 2 and 3 share one branch, and any unlisted
                // code shows BillingResultCode.Other.
                switch (this.resultCode) {
                    case 1: {
                        view.showDetail(BillingResultCode.BillingServiceAvailable);
                        break;
                    }
                    case 2:
                    case 3: {
                        view.dismissDialog();
                        break;
                    }
                    case 4: {
                        view.hideProgress();
                        break;
                    }
                    default: {
                        view.showDetail(BillingResultCode.Other);
                    }
                }
            }
        }
    }

    public final int resultCode;

    public final LicenseManager presenter;
}
