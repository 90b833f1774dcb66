/*
 * Consumer adapter that posts a scan outcome to the presenter's main handler in a runnable built
 * with code 7, then passes the same outcome on to the wrapped callback.
 */
package app.wifi.checks;

import android.os.Handler;

import androidx.core.util.Consumer;

import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

public final class ResultPoster implements Consumer {
    public final WifiSecurityMainPresenter presenter;
    public final Consumer callback;

    public ResultPoster(WifiSecurityMainPresenter presenter, Consumer callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override public final void accept(Object result) {
        // A non-ScanOutcome argument throws ClassCastException here, before anything is posted.
        ScanOutcome scanResult = (ScanOutcome) result;
        Handler aexMainHandler = presenter.mainHandler;
        aexMainHandler.post(new androidx.lifecycle.nvJULBLc_2(7, presenter, scanResult));
        callback.accept(scanResult);
    }
}
