package app.scan.presenter;

import android.content.Context;

import app.applock.list.BreakInAlertAdapter2;

/**
 * The alerts shown after an unlock, refreshed with each new list state.
 */
public interface ScanDialogView extends mvp.BaseView {
    void onStateChanged(BreakInAlertAdapter2.AlertListState state);

    Context getContext();
}
