/*
 * Asks for a file name in a dialog, and a background task creates the document. onCreateDialog
 * builds an AlertDialog whose create and cancel buttons get null listeners here; the dialog, the
 * activity and code 1 are passed to a DialogShowListener once the dialog is shown. CreateFileTask
 * asks the provider of info.derivedUri to create a child document with the given MIME type and
 * display name, and it shows an error toast when that yields null.
 */
package app.explorer.network;

import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.core.Logger2;
import app.documents.DocumentOperations;
import app.listener.DialogShowListener;
import app.text.ContentProviderUtils;
import app.util3.AppUtils;
import app.core.BaseAsyncTask;

import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

public class CreateDirDialog extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {
    public static final Logger2 LOG = Logger2.forClass(CreateDirDialog.class);
    public MaterialEditText fileNameInput;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity c = getActivity();

        View view = LayoutInflater.from(c).inflate(R.layout.dialog_create_dir, null, false);
        // The name field is the view with the platform id text1 inside the inflated layout.
        fileNameInput = view.findViewById(android.R.id.text1);
        fileNameInput.setHint(R.string.file_name);
        MaterialEditText input = fileNameInput;
        // The floating label repeats the hint, so the field stays labelled after typing starts.
        input.setFloatingLabelText(input.getHint());
        com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder builder =
                new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(c);
        builder.setTitle(R.string.menu_create_file);
        builder.customView = view;
        builder.setPositiveButton(R.string.create, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, c, 1));
        return dialog;
    }

    public static final class CreateFileTask extends BaseAsyncTask {
        public final MainActivity activity;
        public final DocumentInfo info;
        public final String mimeType;
        public final String displayName;

        public CreateFileTask(MainActivity activity, DocumentInfo info, String mimeType, String displayName) {
            this.activity = activity;
            this.info = info;
            this.mimeType = mimeType;
            this.displayName = displayName;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            ContentResolver resolver = activity.getContentResolver();
            ContentProviderClient client = null;

            Uri result;
            try {
                // Holds a client for the parent's authority across the create call, and finally
                // releases it whether or not creation throws.
                client = MainApplication.acquireUnstableProviderClient(resolver, info.derivedUri.getAuthority());
                result = DocumentOperations.createDocument(resolver, info.derivedUri, mimeType, displayName);
            } catch (Exception e) {
                LOG.error("Failed to create document", e);
                result = null;
            } finally {
                ContentProviderUtils.releaseQuietly(client);
            }

            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Success gives no feedback here; only a null Uri shows the create-file error.
            if (result == null) {
                MainActivity activity = this.activity;
                String documentId = info.documentId;
                AppUtils.showToast(activity, R.string.create_file_error);
            }
        }
    }
}
