/*
 * Dispatches a click to one of three unrelated actions chosen by the type code fixed at
 * construction, so one listener class can serve several views. The owner and payload are held as
 * plain Objects and cast back in onClick. Each type code must therefore be built with its matching
 * pair of types, or the click throws ClassCastException.
 */
package app.backup;

import android.view.View;

import clean.lib.appmanager.model.BackupApk;
import clean.lib.appmanager.ui.activity.ApkAdapterListener;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;

import com.inmobi.media.N7;
import com.inmobi.media.m7;
import com.welvelix.common.ui.view.TitleBar;

public final class BackupActionListener implements View.OnClickListener {
    public final int type;
    /**
     * Owner of the action, whose class depends on type: the adapter for 0 and the TitleBar for the
     * default case.
     */
    public final Object _this;
    public final Object parameter;

    public BackupActionListener(int type, Object self, Object param) {
        this.type = type;
        this._this = self;
        this.parameter = param;
    }

    @Override
    public final void onClick(View view) {
        // 0: delete a backup apk, 1: InMobi view click, otherwise: clear the title bar text
        int type = this.type;
        Object param = this.parameter;
        Object _this = this._this;

        switch (type) {
            // Delete action on item (BackupAppAdapter)
            case 0:
                BackupAppAdapter adapter = (BackupAppAdapter) _this;
                BackupApk apk = (BackupApk) param;
                BackupAppAdapter.BackupHost listener = adapter.host;
                // With no host attached the delete tap does nothing; a host that is set must be an
                // ApkAdapterListener, as the next cast assumes.
                if (listener != null) {
                    ApkAdapterListener apkAdapterListener = (ApkAdapterListener) listener;
                    AppBackupManagerActivity.DeleteConfirmDialog.newInstance(apk)
                            .showSafely(apkAdapterListener.activity, "delete_confirm_dialog");
                }
                break;
            case 1:
                N7.a((N7) _this, (m7) param, view);
                break;
            default:
                TitleBar titleBar = (TitleBar) _this;
                TitleBar.SearchHolder t = (TitleBar.SearchHolder) param;
                // The text is emptied before the optional clear listener runs, so that listener
                // sees an empty field.
                t.searchEditText.setText((CharSequence) null);
                if (titleBar.clearClickListener != null) {
                    titleBar.clearClickListener.onClick(view);
                }
                break;
        }
    }
}
