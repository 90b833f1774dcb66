/*
 * Runs the request to make the SD card writable: on a fresh start it shows a confirm dialog, and
 * the folder picker is started with ACTION_OPEN_DOCUMENT_TREE under request code 1. The picker's
 * answer comes back through onActivityResult. A returned tree gets a persistable read and write
 * grant and is saved under "sdcard_top_tree_url" in the "empty_folder" preferences, and the
 * activity ends with RESULT_OK. A picker closed without a tree shows the non-cancelable
 * CancelDialogFragment instead, and a return from request code 4 brings the confirm dialog back.
 */
package clean.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.applock.DialogActionListener;
import app.clean.ui.ActionDialogClickListener;
import app.core.Logger2;
import app.dialog.lifecycle.ThinkActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

/**
 * Asks for write access to the SD card through the system folder picker (the document API). The
 * confirm dialog checks that the system documents UI is there (or shows how to enable it); the
 * picked tree's permission is kept (and the tree stored for the empty folder screen), and the
 * caller gets RESULT_OK. Declining ends with RESULT_CANCELED.
 */
public class RequireDocumentApiForSDCardActivity extends ThinkActivity {
    public static final Logger2 logger = Logger2.forClass(RequireDocumentApiForSDCardActivity.class);
    /**
     * The request codes must differ so onActivityResult can tell the picker's answer from a return
     * under request code 4; any other code is passed on to the superclass.
     */
    public static final int REQUEST_CODE_OPEN_TREE = 1;
    public static final int REQUEST_CODE_ENABLE_DOCUMENT_UI = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the dialog on its own, so showing it only
        // on a fresh start keeps a single copy on screen.
        if (savedInstanceState == null) {
            new ConfirmDocumentApiDialogFragment().showSafely(this, "ConfirmDocumentApiDialogFragment");
        }
    }

    /** The documents UI can be used: the folder picker opens for the SD card's root. */
    public void onDocumentApiReady() {
        // The picker's answer arrives in onActivityResult under request code 1.
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_CODE_OPEN_TREE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_OPEN_TREE) {
            // The picker returns the chosen tree as the result intent's data; a null intent is
            // handled the same as no tree.
            Uri tree = data != null ? data.getData() : null;
            if (resultCode == Activity.RESULT_OK && tree != null) {
                // Taking the persistable grant keeps access to the tree after this activity and
                // its process are gone. The flags asked for must be among those the picker
                // granted.
                getContentResolver().takePersistableUriPermission(tree,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                logger.debug("Document tree granted: " + tree);
                // The empty folder screen takes this grant again on each start
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("empty_folder", 0);
                if (preferences != null) {
                    preferences.edit().putString("sdcard_top_tree_url", tree.toString()).apply();
                }
                // The result is set before finish() so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // A cancelled picker or a missing tree does not end the activity; the cancel
                // dialog takes over from here.
                new CancelDialogFragment().showSafely(this, "CancelDialogFragment");
            }
            return;
        }
        if (requestCode == REQUEST_CODE_ENABLE_DOCUMENT_UI) {
            // Whatever the result code, the confirm dialog is shown again, so coming back from
            // that screen restarts the flow.
            new ConfirmDocumentApiDialogFragment().showSafely(this, "ConfirmDocumentApiDialogFragment");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Tells what comes next and, on OK, checks the documents UI before opening the picker. */
    public static class ConfirmDocumentApiDialogFragment extends BaseDialogFragment.ThinkDialogFragment<RequireDocumentApiForSDCardActivity> {
        public static final int DEFAULT_CODE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);
            builder.setMessage(R.string.msg_choose_sdcard_root);
            builder.setPositiveButton(R.string.ok, new DialogActionListener(this, 2));
            // Cancel does not end the activity itself; it opens the cancel dialog through the
            // hosting activity.
            builder.setNegativeButton(R.string.cancel, (dialog, which) ->
                    new CancelDialogFragment().showSafely(getActivity(), "CancelDialogFragment"));
            return builder.create();
        }
    }

    /** Access was not given: leaving tells the caller so. */
    public static class CancelDialogFragment extends BaseDialogFragment.ThinkDialogFragment<RequireDocumentApiForSDCardActivity> {
        public static final int DIALOG_ID = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Made non-cancelable so back or a tap outside cannot dismiss it; OK is the only way
            // out.
            setCancelable(false);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);
            builder.setMessage(R.string.msg_sdcard_not_writable);
            builder.setPositiveButton(R.string.ok, new ActionDialogClickListener(this, 4));
            return builder.create();
        }
    }

    /** A help page whose links open in the browser. */
    public static class HelpFragment extends Fragment {
        public static int state;
    }

    /** The request's explanation, whose help link is drawn in the theme's link color. */
    public static class RequireDocumentApiDialogFragment extends BaseDialogFragment.ThinkDialogFragment<RequireDocumentApiForSDCardActivity> {
    }
}
