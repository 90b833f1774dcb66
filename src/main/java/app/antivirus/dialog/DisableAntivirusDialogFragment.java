/*
 * Builds a confirmation dialog for switching off realtime antivirus monitoring. The positive
 * "continue" button gets a listener that does nothing. The negative "disable" button writes false
 * to the "is_realtime_monitor_enabled" flag in the "antivirus" shared preferences, which turns the
 * monitor off.
 */
package app.antivirus.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class DisableAntivirusDialogFragment extends BaseDialogFragment.ThinkDialogFragment<RealtimeVirusDetectedActivity> {
    @Override // androidx.fragment.app.DialogFragment
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());
        dialogBuilder.setTitle(R.string.confirm);
        dialogBuilder.setMessage(R.string.dialog_content_confirm_disable_antivirus);
        dialogBuilder.setPositiveButton(R.string.th_continue, new NoOpClickListener());
        dialogBuilder.setNegativeButton(R.string.disable, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Mode 0 is Context.MODE_PRIVATE, so the "antivirus" preference file can only be
                // read by this app.
                SharedPreferences sharedPreferences = DisableAntivirusDialogFragment.this.getContext().getSharedPreferences("antivirus", 0);
                // The editor stays null when no preferences object is returned, and the write
                // below is then skipped.
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    edit.putBoolean("is_realtime_monitor_enabled", false);
                    // apply() saves in the background, so the click handler does not block the UI
                    // thread on disk I/O.
                    edit.apply();
                }
            }
        });
        return dialogBuilder.create();
    }
}
