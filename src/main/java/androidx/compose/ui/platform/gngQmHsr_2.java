/*
 * Runs one of several unrelated steps on a target object, picked by a kind fixed at construction.
 * The target is cast to the type that kind expects, so a target and kind that don't match fail
 * with ClassCastException only when the step runs. The steps cover the break-in alert store, the
 * toolbar notification, the end of a speed test's upload phase, closing the browser and completing
 * the consent request. Unknown kinds throw IllegalArgumentException.
 */
package androidx.compose.ui.platform;

import android.app.NotificationManager;
import android.database.Cursor;
import android.os.SystemClock;

import clean.lib.toolbar.service.ToolbarService;

import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import miberia.BrowserDataView;

import speedtest.SpeedTestTimer;
import speedtestcore.SpeedTestState;
import ads.util.UmpCompleteCallback;
import clean.lib.applock.ui.presenter.BreakInAlertListPresenter;

/**
 * Step shared by several screens: kind picks the step and the type target is cast to.
 */
public final class gngQmHsr_2 implements Runnable {
    public final Object target;
    public final int kind;

    public gngQmHsr_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                // Every break-in report goes with its photo, then the alert list is loaded again.
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) this.target;
                // Try-with-resources closes the cursor even if an update throws. Each row's own id
                // and photo path are read by column name and passed back to updateAlert.
                try (Cursor cursor = presenter.alertStore.queryAlerts()) {
                    while (cursor.moveToNext()) {
                        presenter.alertStore.updateAlert(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                                cursor.getString(cursor.getColumnIndexOrThrow("photo_path")));
                    }
                }
                // The reload is posted to the presenter's handler rather than run here, so it runs
                // on that handler's thread after every row has been updated.
                presenter.handler.post(new androidx.room.gngQmHsr_2(presenter, 5));
                return;
            }
            case 15: {
                // The notification toolbar's rebuilt notification replaces the shown one.
                ToolbarService service = (ToolbarService) this.target;
                NotificationManager manager = service.getNotificationManager();
                // getNotificationManager may return null, and then nothing is posted. Notifying
                // with the same id replaces any notification already shown under that id instead
                // of adding a second one.
                if (manager != null) {
                    manager.notify(180702, service.notification);
                }
                return;
            }
            case 12: {
                // The speed test's upload phase has started.
                ((BrowserDataView) this.target).hideLoadingView();
                return;
            }
            case 13: {
                // The upload phase is over: its average speed is the final upload speed, the test
                // stops and the screen shows it is complete.
                NetworkSpeedTestPresenter presenter = ((SpeedTestTimer) this.target).presenter;
                SpeedTestState state = presenter.speedTestState;
                // The elapsed time is clamped to at least 1 ms, so the division below never
                // divides by zero when the phase ends in the same millisecond it started.
                long elapsed = Math.max(1L, SystemClock.elapsedRealtime() - state.uploadStartTime);
                // Bytes times 1000 divided by milliseconds gives bytes per second: 500000 bytes
                // over 2000 ms gives 250000.
                long bytesPerSecond = state.uploadedBytes * 1000L / elapsed;
                presenter.reloadData();
                BrowserDataView view = (BrowserDataView) presenter.view;
                // The view is null once the screen is gone; the reload above has still run by
                // then.
                if (view != null) {
                    view.openItemById(bytesPerSecond);
                    view.clearSelection();
                }
                return;
            }
            case 14: {
                // The browsing data is cleared and its animation has ended: the browser closes
                // (after its interstitial, when one shows).
                ((WebBrowserActivity) this.target).finish();
                return;
            }
            case 16: {
                // The consent form is done with, shown or not: the consent request is complete.
                ((UmpCompleteCallback) this.target).onNetworkRequestComplete();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
