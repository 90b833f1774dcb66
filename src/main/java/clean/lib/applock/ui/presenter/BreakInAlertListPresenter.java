/*
 * Presents the break-in alert list. attachView obtains the BreakInManager from the view's context
 * and creates a main-thread Handler, and it must run before onDestroy, which clears that Handler.
 * Loading, deleting one alert, deleting a set and clearing all each start on a new background
 * thread.
 */
package clean.lib.applock.ui.presenter;

import app.briroria.ActionTask;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.whhQzVhJ_2;
import androidx.constraintlayout.motion.widget.DispatchRunnable;

import app.scan.presenter.CursorResultView;
import app.scan.presenter.ScanStatsView;

import app.lock.BreakInManager;

import mvp.BasePresenter2;

import mvp.BaseView;

import java.util.HashMap;

public class BreakInAlertListPresenter extends BasePresenter2 implements ScanStatsView {
    public Handler handler;
    public BreakInManager alertStore;

    @Override
    public final void clearAllAlerts() {
        new Thread(new androidx.compose.ui.platform.gngQmHsr_2(this, 6)).start();
    }

    @Override
    public final void onDestroy() {
        // Removes every callback and message still queued on the main-thread Handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void deleteItem(int position, long alertId, String photoPath) {
        // Each deletion gets its own thread, so several can run at the same time.
        new Thread(new ActionTask(this, alertId, photoPath, position)).start();
    }

    @Override
    public final void attachView(BaseView view) {
        // A view that is not a CursorResultView throws ClassCastException here.
        alertStore = BreakInManager.getInstance(((CursorResultView) view).getContext());
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadAlerts() {
        new Thread(new whhQzVhJ_2(this, 6)).start();
    }

    @Override
    public final void deleteAlerts(HashMap updatedAlerts) {
        new Thread(new DispatchRunnable(4, this, updatedAlerts)).start();
    }
}
