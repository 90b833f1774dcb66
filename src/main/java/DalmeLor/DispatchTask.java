/*
 * Runs one of three deferred actions chosen by kind. It casts the shared target to the type that
 * action needs and passes arg where the action takes one. Kind 0 closes the delete dialog and
 * reloads the screenshot recycle bin, kind 1 hands target and arg to a static method, and any
 * other kind reports arg as a purchase error to a listener.
 */
package DalmeLor;

import app.core.Logger2;

import app.license.IabManager;

import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import com.inmobi.media.w5;

import contract.ActivityCallback;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int arg;


    /**
     * The parameter order (target, arg, kind) differs from the field order. If kind does not match
     * the type of target, the cast in run throws ClassCastException when the task runs, not when
     * it is built.
     */
    public DispatchTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) this.target;
                ActivityCallback callback = (ActivityCallback) presenter.view;
                // After a delete the progress dialog closes and the bin is read again, only while
                // a view is attached; with no view the task does nothing.
                if (callback != null) {
                    callback.dismissDeleteProgressDialog();
                    presenter.reloadRecycleBin();
                    break;
                }
                break;
            }
            case 1: {
                w5.a((w5) this.target, this.arg);
                break;
            }
            default: {
                IabManager.PurchaseListener listener = (IabManager.PurchaseListener) this.target;
                Logger2 logger = IabManager.logger;
                listener.onPurchaseError(this.arg);
                break;
            }
        }
    }
}
