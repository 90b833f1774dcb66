/*
 * Decides whether a document on a secondary volume needs granted access by querying the external
 * storage provider's roots and testing the root's path for write permission. When it does,
 * requestAccess shows a dialog whose OK handler leads to the folder picker, and the granted
 * folder's Uri string serves as the key that createDocument turns back into a writable document.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.documents.DocumentFile2;
import app.documents.DocumentOperations;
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
        // Uri.toString and Uri.parse round-trip, so this key and createDocument must stay in step.
        return uri != null ? uri.toString() : null;
    }

    /** The folder document of a key; null without a key. */
    public DocumentFile2 createDocument(File file, String documentKey) {
        if (documentKey == null) {
            return null;
        }
        // The document has a null parent; only the Uri from the key identifies it.
        return new ProviderDocumentFile(null, context, Uri.parse(documentKey));
    }

    /**
     * Whether a document lies on a secondary volume the app cannot write directly, so that access
     * has to be granted first.
     */
    public boolean isRestricted(String documentId) {
        // Only ids starting with "secondary" are checked; primary storage and every other id are
        // never restricted.
        if (documentId == null || !documentId.startsWith("secondary")) {
            return false;
        }
        // Cuts the id at its first colon: "secondary1:DCIM" gives root id "secondary1"; without a
        // colon the root id is empty.
        String rootId = documentId.substring(0, Math.max(documentId.indexOf(':'), 0));
        try (Cursor cursor = context.getContentResolver().query(
                DocumentOperations.buildRootsUri(DocumentInfo.EXTERNAL_AUTHORITY), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (rootId.equals(DocumentInfo.getCursorString(cursor, "root_id"))) {
                    String path = DocumentInfo.getCursorString(cursor, "path");
                    // Restricted when the matching root has no path or this process cannot write
                    // to that path.
                    return path == null || !new File(path).canWrite();
                }
            }
        }
        // No matching root or a null cursor counts as restricted, so access is asked for rather
        // than a write attempted.
        return true;
    }

    /** Explains that the volume needs access and, on OK, opens the folder picker for it. */
    public static void requestAccess(Activity activity, RootInfo root, DocumentInfo document) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The handler built from 2, the activity and the root does the work on OK; cancel only
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(root.title)
                .setMessage(R.string.storage_access_required)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(2, activity, root))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
