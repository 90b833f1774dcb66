package app.manager.listener;

import android.view.View;

import clean.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppRemoveClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialog dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    /**
     * The activity is held only to reach its presenter.
     */
    public AppRemoveClickListener(AppManagerActivity.AppInfoDialog dialog, AppManagerActivity activity, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // The info dialog's share row: the app's store link goes to a share chooser.
        activity.presenterDelegate.getPresenter().shareApp(packageName);
        // Dismissal follows the share request; if it throws, the dialog stays open.
        dialog.dismiss();
    }
}
