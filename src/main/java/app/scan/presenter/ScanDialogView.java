package app.scan.presenter;

import android.content.Context;

import app.applock.list.BreakInAlertAdapter2;

/**
 * View that shows a dialog for a given alert list state.
 */
public interface ScanDialogView extends core.BaseView {
    void showDialog(BreakInAlertAdapter2.AlertListState state);

    Context getContext();
}
