package app.util3;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.documents.DocumentFile2;
import app.documents.ProviderDocumentFile;
import app.ui.click.DialogClickHandler;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;

/**
 * Write access to storage volumes: asks the user to grant a secondary volume through the system
 * folder picker, and turns a target folder's document key back into a document to write into.
 */
public final class StorageManager {
    /** The root the folder picker was opened for, until its result arrives. */
    public static RootInfo pendingRoot;

    public final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }

    /** The key of a folder document: its Uri as text. */
    public static String getDocumentKey(Uri uri) {
        return uri != null ? uri.toString() : null;
    }

    /** The folder document of a key; null without a key. */
    public DocumentFile2 createDocument(File file, String documentKey) {
        if (documentKey == null) {
            return null;
        }
        return new ProviderDocumentFile(null, context, Uri.parse(documentKey));
    }

    /** Explains that the volume needs access and, on OK, opens the folder picker for it. */
    public static void requestAccess(Activity activity, RootInfo root, DocumentInfo document) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(root.title)
                .setMessage(R.string.storage_access_required)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(2, activity, root))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
