/*
 * Rename dialog for one document, passed as the document parcelable argument. onCreateDialog
 * pre-fills an EditText with the current display name. Once the dialog is shown, it hands the
 * dialog, the field and the original name to DialogShowListener. RenameTask performs the rename
 * through DocumentOperations.renameDocument in runInBackground and shows an error toast when no
 * result comes back.
 */
package app.explorer.network;

import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.core.CrashReporter;
import app.core.Logger2;
import app.documents.DocumentOperations;
import app.util3.AppUtils;
import app.core.BaseAsyncTask;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

public class RenameDialogFragment extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {

    public static final Logger2 log = Logger2.forClass(RenameDialogFragment.class);

    public DocumentInfo document;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = this.getArguments();

        if (arguments != null) {
            this.document = arguments.getParcelable("document");
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = this.getActivity();
        final MainActivity mainActivity = (MainActivity) this.getActivity();
        // The directory-creation layout is reused; its text field has the id android.R.id.text1.
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_create_dir, null, false);
        final EditText editText = dialogView.findViewById(android.R.id.text1);
        final String originalName = this.document.displayName;

        editText.setText(originalName);
        // Places the cursor after the last character so typing extends the existing name.
        editText.setSelection(editText.getText().length());

        BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);

        dialogBuilder.setTitle(R.string.menu_rename);
        dialogBuilder.customView = dialogView;
        // No click listener is given here; DialogShowListener receives the dialog and field after
        // it appears.
        dialogBuilder.setPositiveButton(R.string.menu_rename, null);
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        AlertDialog renameDialog = dialogBuilder.create();
        DialogShowListener listener = new DialogShowListener(activity, editText, renameDialog, mainActivity, this, originalName);

        renameDialog.setOnShowListener(listener);
        return renameDialog;
    }

    /**
     * Holds the activity it reports to, the document whose derivedUri is renamed and the requested
     * new name.
     */
    public static final class RenameTask extends BaseAsyncTask {

        public final MainActivity activity;

        public final DocumentInfo info;

        public final String newName;

        public RenameTask(MainActivity activity, DocumentInfo info, String newName) {
            this.activity = activity;
            this.info = info;
            this.newName = newName;
        }

        /**
         * Returns whatever renameDocument returns; any exception is logged, sent to CrashReporter
         * and turned into null, so failure surfaces only as a null result.
         */
        @Override
        public final Object runInBackground(Object[] params) {
            final ContentResolver resolver = this.activity.getContentResolver();

            try {
                return DocumentOperations.renameDocument(resolver, this.info.derivedUri, this.newName);
            } catch (Exception exception) {
                log.error("Failed to rename", exception);
                CrashReporter.getInstance().recordError(exception);
                return null;
            }
        }

        @Override
        public final void onPostRun(Object uri) {
            // The event is tracked for every completed task, whether or not the rename succeeded
            // and before the activity is checked.
            Analytics.getInstance().trackEvent("ACT_Rename", null);

            final MainActivity current = this.activity;

            // The toast is skipped when the activity is no longer alive.
            if (AppUtils.isActivityAlive(current)) {
                // A null result means the rename failed
                if (uri == null) {
                    final String documentId = this.info.documentId;
                    AppUtils.showToast(current, R.string.rename_error);
                }
            }
        }
    }
}
