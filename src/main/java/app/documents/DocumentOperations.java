/*
 * Builds content Uris for the app's document providers and changes documents by calling the
 * provider's call method with a Bundle of extras. Create, rename and delete catch every failure,
 * log it and return null or false, while copy and move throw FileNotFoundException. A copy or move
 * goes to one provider's call when getOperationAuthority finds a provider for both sides.
 * Otherwise copyAcross rebuilds the document in the target by query, create and byte streaming,
 * and a move then deletes the source. Thumbnails are decoded in two passes: bounds first, then
 * pixels.
 */
package app.documents;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;

import app.core.Logger2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Uris of the app's document providers and the calls that change documents through them. The
 * Uris have the forms content://authority/root, /root/ROOT/recent, /root/ROOT/search?query=Q,
 * /document/ID, /document/ID/children and /tree/ID; changes go to the provider's call method
 * (see providers.DocumentProviderBase).
 */
public final class DocumentOperations {
    public static final Logger2 LOG = Logger2.forClass(DocumentOperations.class);
    /**
     * Method names passed to ContentResolver.call; the provider must accept exactly these strings.
     */
    public static final String METHOD_CREATE = "android:createDocument";
    public static final String METHOD_RENAME = "android:renameDocument";
    public static final String METHOD_DELETE = "android:deleteDocument";
    public static final String METHOD_COPY = "android:copyDocument";
    public static final String METHOD_MOVE = "android:moveDocument";
    public static final String METHOD_COPY_INTO = "android:copyInto";
    /**
     * Extra keys for the document a call acts on, the other document of a copy or move, and an id
     * for the job.
     */
    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_TARGET_URI = "android.content.extra.TARGET_URI";
    public static final String EXTRA_JOB_ID = "job_id";
    /**
     * MIME type that marks a folder: createDocument with it makes a folder, and copyAcross uses it
     * to decide whether to recurse.
     */
    public static final String MIME_TYPE_DIR = "vnd.android.document/directory";

    private DocumentOperations() {
    }

    public static Uri buildUri(String authority) {
        return new Uri.Builder().scheme("content").authority(authority).build();
    }

    public static Uri buildRootsUri(String authority) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("root").build();
    }

    public static Uri buildRecentsUri(String authority, String rootId) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("root")
                .appendPath(rootId).appendPath("recent").build();
    }

    /**
     * appendQueryParameter encodes the query into a single parameter, so spaces or & in it do not
     * split it.
     */
    public static Uri buildSearchUri(String authority, String rootId, String query) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("root")
                .appendPath(rootId).appendPath("search").appendQueryParameter("query", query).build();
    }

    /**
     * appendPath encodes the id, so an id holding slashes, e.g. primary:Music/a.mp3, stays a
     * single segment and getDocumentId returns it whole.
     */
    public static Uri buildDocumentUri(String authority, String documentId) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("document")
                .appendPath(documentId).build();
    }

    public static Uri buildChildDocumentsUri(String authority, String documentId) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("document")
                .appendPath(documentId).appendPath("children").build();
    }

    public static Uri buildTreeUri(String authority, String documentId) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("tree")
                .appendPath(documentId).build();
    }

    /** The id of a /document/ID or /tree/ID Uri. */
    public static String getDocumentId(Uri uri) {
        // getPathSegments decodes each segment, so the id comes back as it was given to the
        // builder; /document/ID/children also gives ID, since only the first two segments are
        // checked.
        List<String> paths = uri.getPathSegments();
        if (paths.size() >= 2 && ("document".equals(paths.get(0)) || "tree".equals(paths.get(0)))) {
            return paths.get(1);
        }
        // Any other form, such as a root or search Uri, is rejected with an exception instead of
        // giving a null id.
        throw new IllegalArgumentException("Invalid document uri: " + uri);
    }

    public static Bundle call(ContentResolver resolver, Uri uri, String method, Bundle extras) {
        // The Uri is put into the caller's extras, overwriting any uri entry, and the call goes to
        // that Uri's authority; the Bundle is changed in place.
        extras.putParcelable(EXTRA_URI, uri);
        return resolver.call(uri.getAuthority(), method, null, extras);
    }

    /** Creates a file or, with the directory MIME type, a folder; null when the provider fails. */
    public static Uri createDocument(ContentResolver resolver, Uri parentUri, String mimeType, String displayName) {
        try {
            Bundle extras = new Bundle();
            extras.putString("mime_type", mimeType);
            extras.putString("_display_name", displayName);
            Bundle out = call(resolver, parentUri, METHOD_CREATE, extras);
            // The provider returns the new document's Uri under the same uri key; a missing reply
            // gives null.
            return out != null ? out.getParcelable(EXTRA_URI) : null;
        } catch (Exception e) {
            LOG.warn("Failed to create document", e);
            return null;
        }
    }

    /**
     * Copies the document at sourceUri into the folder of a tree Uri under the given name, the
     * folder made when missing; returns the new document's Uri or null.
     */
    public static Uri createDocument(ContentResolver resolver, Uri sourceUri, Uri treeUri, String displayName) {
        try {
            Bundle extras = new Bundle();
            // Here the target extra holds the source document and the tree Uri is the subject of
            // the call, the opposite of how transfer uses the two keys.
            extras.putParcelable(EXTRA_TARGET_URI, sourceUri);
            extras.putString("_display_name", displayName);
            Bundle out = call(resolver, treeUri, METHOD_COPY_INTO, extras);
            return out != null ? out.getParcelable(EXTRA_URI) : null;
        } catch (Exception e) {
            LOG.warn("Failed to copy into " + treeUri, e);
            return null;
        }
    }

    public static Uri renameDocument(ContentResolver resolver, Uri uri, String displayName) {
        try {
            Bundle extras = new Bundle();
            extras.putString("_display_name", displayName);
            Bundle out = call(resolver, uri, METHOD_RENAME, extras);
            // The returned Uri is the provider's reply; a null reply and a failure both give null.
            return out != null ? out.getParcelable(EXTRA_URI) : null;
        } catch (Exception e) {
            LOG.warn("Failed to rename document", e);
            return null;
        }
    }

    public static boolean deleteDocument(ContentResolver resolver, Uri uri) {
        try {
            // Success only means the call did not throw; the reply is ignored.
            call(resolver, uri, METHOD_DELETE, new Bundle());
            return true;
        } catch (Exception e) {
            LOG.warn("Failed to delete document", e);
            return false;
        }
    }

    /**
     * The provider that copies or moves between two documents: network storage whenever one side
     * is on it (it uploads and downloads), else the common provider; null when two other
     * providers are involved, and the documents are then streamed from one to the other here.
     */
    public static String getOperationAuthority(Uri sourceUri, Uri targetParentUri) {
        String source = sourceUri.getAuthority();
        String target = targetParentUri.getAuthority();
        // Network storage is chosen whenever it is on either side, e.g. a local file copied to a
        // network folder goes to the network provider.
        if (NETWORK_AUTHORITY.equals(source) || NETWORK_AUTHORITY.equals(target)) {
            return NETWORK_AUTHORITY;
        }
        // The same authority on both sides is returned; different ones, or a null source
        // authority, give null, and the caller then copies by streams.
        return source != null && source.equals(target) ? source : null;
    }

    public static final String NETWORK_AUTHORITY = "fileexplorer.filemanager.ds.networkstorage.documents";

    /** Copies a document into a folder; a failure throws. */
    public static Uri copy(ContentResolver resolver, Uri sourceUri, Uri targetParentUri, String jobId)
            throws FileNotFoundException {
        return transfer(resolver, METHOD_COPY, sourceUri, targetParentUri, jobId);
    }

    /**
     * Copies a document into a folder for a file operation; a failure throws. The provider copies
     * in one call, so the operation's listener gets no progress from it.
     */
    public static Uri copyDocument(ContentResolver resolver, Uri sourceUri, Uri targetParentUri, Object listener)
            throws FileNotFoundException {
        return copy(resolver, sourceUri, targetParentUri, null);
    }

    /** Moves a document into a folder; a failure throws. */
    public static Uri moveDocument(ContentResolver resolver, Uri sourceUri, Uri targetParentUri, String jobId)
            throws FileNotFoundException {
        return transfer(resolver, METHOD_MOVE, sourceUri, targetParentUri, jobId);
    }

    public static Uri transfer(ContentResolver resolver, String method, Uri sourceUri, Uri targetParentUri, String jobId)
            throws FileNotFoundException {
        String authority = getOperationAuthority(sourceUri, targetParentUri);
        Uri result;
        // With no common provider, the document is rebuilt in the target here, and for a move the
        // source is deleted only after the copy has finished.
        if (authority == null) {
            result = copyAcross(resolver, sourceUri, targetParentUri);
            // A move whose copy succeeded but whose delete failed throws, leaving the document in
            // both the target and the source.
            if (METHOD_MOVE.equals(method) && !deleteDocument(resolver, sourceUri)) {
                throw new FileNotFoundException("Failed to remove moved " + sourceUri);
            }
        } else {
            Bundle extras = new Bundle();
            extras.putParcelable(EXTRA_URI, sourceUri);
            extras.putParcelable(EXTRA_TARGET_URI, targetParentUri);
            extras.putString(EXTRA_JOB_ID, jobId);
            // Both Uris and the job id travel as extras, and the call goes to the chosen authority
            // rather than the source Uri's own, so the network provider can handle a local side.
            Bundle out = resolver.call(authority, method, null, extras);
            result = out != null ? out.getParcelable(EXTRA_URI) : null;
        }
        if (result == null) {
            throw new FileNotFoundException("Failed to " + method + " " + sourceUri);
        }
        return result;
    }

    /** Recreates a document and, for a folder, everything in it under another provider's folder. */
    public static Uri copyAcross(ContentResolver resolver, Uri sourceUri, Uri targetParentUri) throws FileNotFoundException {
        String name = null;
        String mimeType = null;
        // Only name and type are read and try-with-resources closes the cursor; a null or empty
        // cursor counts as a missing document.
        try (Cursor cursor = resolver.query(sourceUri, new String[]{"_display_name", "mime_type"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Missing " + sourceUri);
            }
            name = cursor.getString(0);
            mimeType = cursor.getString(1);
        }
        // The copy keeps the source's display name and type; a null Uri from create is turned into
        // an exception.
        Uri created = createDocument(resolver, targetParentUri, mimeType, name);
        if (created == null) {
            throw new FileNotFoundException("Failed to create " + name);
        }
        // Folders are copied by recursion, depth first: each child id becomes a document Uri on
        // the source authority and is copied into the newly made folder.
        if (MIME_TYPE_DIR.equals(mimeType)) {
            String authority = sourceUri.getAuthority();
            Uri children = buildChildDocumentsUri(authority, getDocumentId(sourceUri));
            try (Cursor cursor = resolver.query(children, new String[]{"document_id"}, null, null, null)) {
                // A null children cursor copies no children and leaves the new folder empty.
                while (cursor != null && cursor.moveToNext()) {
                    copyAcross(resolver, buildDocumentUri(authority, cursor.getString(0)), created);
                }
            }
            return created;
        }
        // Both streams are opened together, and try-with-resources closes them, output first, even
        // on failure.
        try (InputStream in = resolver.openInputStream(sourceUri); OutputStream out = resolver.openOutputStream(created)) {
            if (in == null || out == null) {
                throw new FileNotFoundException("Cannot stream " + sourceUri);
            }
            // Copies in 8192-byte chunks; read returns -1 at the end of the data, and only the
            // count bytes of each read are written.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // The streams are already closed when this runs; the half-written target is deleted
            // before throwing, with the IOException kept as the cause.
            deleteDocument(resolver, created);
            FileNotFoundException failure = new FileNotFoundException("Failed to copy " + sourceUri);
            failure.initCause(e);
            throw failure;
        }
        return created;
    }

    /** The provider's thumbnail of a document decoded to at most about the given size. */
    public static Bitmap getDocumentThumbnail(ContentResolver resolver, Uri uri, Point size) {
        Bundle opts = new Bundle();
        opts.putParcelable("android.content.extra.SIZE", size);
        try (AssetFileDescriptor afd = resolver.openTypedAssetFileDescriptor(uri, "image/*", opts)) {
            if (afd == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight, with no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, options);
            int sample = 1;
            // The sample doubles while one more halving still meets both targets, e.g. 4000x3000
            // for 500x500: sample 2 passes (2000x1500), sample 4 passes (1000x750), and the next
            // halving to 500x375 fails, so the sample stays 4. The result is never smaller than
            // the target unless the image already was; a failed bounds decode leaves the sample at
            // 1.
            while (options.outWidth / (sample * 2) >= size.x && options.outHeight / (sample * 2) >= size.y) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // A fresh descriptor is opened for the pixel pass rather than reusing the one the
            // bounds pass read.
            try (AssetFileDescriptor again = resolver.openTypedAssetFileDescriptor(uri, "image/*", opts)) {
                return again != null ? BitmapFactory.decodeFileDescriptor(again.getFileDescriptor(), null, options) : null;
            }
        } catch (Exception e) {
            // Any failure, a missing thumbnail included, is logged and gives null.
            LOG.warn("Failed to load thumbnail for " + uri, e);
            return null;
        }
    }
}
