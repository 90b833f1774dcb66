/*
 * Handles a dialog button's click for the dialog held in target, with kind choosing what the click
 * does. For kind 9 it asks the system to let the user pick a folder, starting at Android/data
 * where the system allows it. It then starts the guide above the picker and dismisses the dialog.
 * The grant comes back to the settings screen as an activity result.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;

import clean.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;

/**
 * A dialog button's click, chosen by {@link #kind}. Kind 9 is the grant button of the empty
 * folder settings' Android/data dialog: it opens the system folder picker at Android/data, whose
 * answer the settings screen checks under its storage authorization request code, with the
 * document access guide over it, and closes the dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any other kind leaves the click without effect.
        if (kind == 9) {
            EmptyFolderSettingsActivity.GrantPermissionDialogFragment dialog =
                    (EmptyFolderSettingsActivity.GrantPermissionDialogFragment) target;
            FragmentActivity activity = dialog.getActivity();
            // A dialog detached from its activity has nothing to start the picker from, so the
            // click is dropped.
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // EXTRA_INITIAL_URI is read from API 26 on; older systems open the picker at their own
            // default place.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(
                        "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata"));
            }
            activity.startActivityForResult(intent, EmptyFolderSettingsActivity.REQUEST_CODE_STORAGE_AUTHORIZATION_V2);
            // Over the picker, the guide shows which button grants the folder.
            activity.startActivity(new Intent(activity, DataDocumentGuideDialogActivity.class));
            // The dialog is dismissed only after both activities are started, using the activity
            // read above.
            dialog.dismissSafely(activity);
        }
    }
}
