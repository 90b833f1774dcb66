/*
 * Presents a document from a DocumentsProvider through the DocumentFile2 API by holding its
 * content Uri and delegating each operation. Queries such as exists, getName, length and the type
 * checks build a fresh single-uri DocumentFile on every call, so nothing is cached. Create, rename
 * and delete go through DocumentOperations with the context's ContentResolver. Created documents
 * and listed children are wrapped as new ProviderDocumentFile instances with this object as their
 * parent, and rename replaces the held Uri.
 */
package app.documents;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract.Document;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import androidx.documentfile.provider.DocumentFile;

import app.io.StreamUtils;

import app.documents.DocumentOperations;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class ProviderDocumentFile extends DocumentFile2 {
    public final Context context;
    /**
     * Not final because rename swaps in the Uri the provider returns; every other method reads it
     * on each call, so they all follow the renamed document.
     */
    public Uri uri;

    public ProviderDocumentFile(DocumentFile2 parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public DocumentFile2 createFile(String mimeType, String displayName) {
        final Uri childUri = DocumentOperations.createDocument(
                context.getContentResolver(), uri, mimeType, displayName);
        // A null Uri from the provider means creation failed, and the caller gets null rather than
        // an exception.
        if (childUri != null) {
            return new ProviderDocumentFile(this, context, childUri);
        } else {
            return null;
        }
    }

    @Override
    public boolean exists() {
        return DocumentFile.fromSingleUri(context, uri).exists();
    }

    @Override
    public String getName() {
        return DocumentFile.fromSingleUri(context, uri).getName();
    }

    @Override
    public DocumentFile2 createDirectory(String displayName) {
        // Same flow as createFile, but with the directory MIME type so that the provider makes a
        // folder.
        final Uri childUri = DocumentOperations.createDocument(
                context.getContentResolver(), uri, Document.MIME_TYPE_DIR, displayName);
        if (childUri != null) {
            return new ProviderDocumentFile(this, context, childUri);
        } else {
            return null;
        }
    }

    @Override
    public boolean rename(String newDisplayName) {
        final ContentResolver resolver = context.getContentResolver();
        final Uri newUri = DocumentOperations.renameDocument(resolver, uri, newDisplayName);
        // The provider may give a renamed document a new Uri; on null the old Uri is kept and
        // false is returned.
        if (newUri != null) {
            uri = newUri;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDirectory() {
        return DocumentFile.fromSingleUri(context, uri).isDirectory();
    }

    @Override
    public boolean delete() {
        final ContentResolver resolver = context.getContentResolver();
        return DocumentOperations.deleteDocument(resolver, uri);
    }

    @Override
    public long length() {
        return DocumentFile.fromSingleUri(context, uri).length();
    }

    @Override
    public boolean isFile() {
        return DocumentFile.fromSingleUri(context, uri).isFile();
    }

    @RequiresApi
    @Override
    public DocumentFile2[] listFiles() {
        final ContentResolver resolver = context.getContentResolver();
        // Children are found by querying the provider's child-documents Uri, built from this
        // document's authority and id, and asking only for the document id column.
        final Uri childrenUri = DocumentOperations.buildChildDocumentsUri(uri.getAuthority(),
                DocumentOperations.getDocumentId(uri));

        final ArrayList<Uri> results = new ArrayList<>();
        Cursor c = null;
        try {
            c = resolver.query(childrenUri, new String[] { Document.COLUMN_DOCUMENT_ID }, null, null, null);
            // Any exception here is logged and ends the loop, so the ids read before it are still
            // returned instead of the call throwing.
            while (c.moveToNext()) {
                final String documentId = c.getString(0);
                // Each child id becomes a document Uri under the same authority as this document.
                final Uri documentUri = DocumentOperations.buildDocumentUri(uri.getAuthority(), documentId);
                results.add(documentUri);
            }
        } catch (Exception e) {
            Log.w("DocumentsContractCompat", "Failed query: " + e);
        } finally {
            // Closes the cursor whether the loop finished or threw.
            StreamUtils.closeQuietly(c);
        }

        final Uri[] result = results.toArray(new Uri[results.size()]);
        final DocumentFile2[] resultFiles = new DocumentFile2[result.length];
        for (int i = 0; i < result.length; i++) {
            // Each child is wrapped with this object as its parent; the array is empty when the
            // provider reported no children.
            resultFiles[i] = new ProviderDocumentFile(this, context, result[i]);
        }
        return resultFiles;
    }
}
