/*
 * Runs an activity that only hosts a dialog telling the user how to enable the file explorer on
 * MIUI. The dialog has "got it" and cancel buttons. Every dismissal, whichever button caused it,
 * finishes the activity through onDismiss.
 */
package clean.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.dialog.lifecycle.ThinkActivity;

import app.clean.ui.DialogClickHandler;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class HowToEnableDocumentUIActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnableExplorerForMiuiDialogFragment enableExplorerForMiuiDialogFragment = new EnableExplorerForMiuiDialogFragment();
        Bundle arguments = new Bundle();
        enableExplorerForMiuiDialogFragment.setArguments(arguments);
        // Added on every onCreate, using showSafely rather than a plain show.
        enableExplorerForMiuiDialogFragment.showSafely(this, "EnableExplorerForMiuiDialogFragment");
    }

    public static class EnableExplorerForMiuiDialogFragment extends BaseDialogFragment {
        public static final int DEFAULT_REQUEST_CODE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_enable_explorer_for_miui);
            builder.setMessage(R.string.dialog_msg_enable_explorer_for_miui);
            String positiveText = getString(R.string.got_it);
            // The positive button gets a handler built with this fragment and the number 4.
            DialogClickHandler clickHandler = new DialogClickHandler(this, 4);
            builder.positiveButtonText = positiveText;
            builder.positiveButtonClickListener = clickHandler;
            builder.setPositiveButton(builder.positiveButtonText, builder.positiveButtonClickListener);
            // Cancel has no listener of its own, so it only closes the dialog, and onDismiss then
            // ends the activity.
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Finishing here ties the activity's lifetime to the dialog.
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
