/*
 * Turns ContentProvider entry points into document calls. query splits the Uri path into segments
 * to pick a query method, call switches on a method name and reads its Uris from extras, and
 * openFile and openTypedAssetFile go to openDocument or openDocumentThumbnail. attachInfo keeps
 * the authority that every result Uri is built with. getDocumentSize and getType are built on
 * queryDocument, and each unsupported default throws UnsupportedOperationException, which reaches
 * the caller unwrapped.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.List;

import app.documents.DocumentOperations;

/**
 * Base of the app's document providers. It maps the Uris of app.documents.DocumentOperations to
 * the query methods (roots, recent, search, one document, children) and its call methods
 * (create, rename, delete, copy, move) to the document methods a provider overrides. Document ids
 * are the provider's own; a method a provider does not support throws.
 */
public abstract class DocumentProviderBase extends ContentProvider {
    /**
     * These are the column name lists for root rows and document rows. getDocumentSize and getType
     * ask queryDocument for "_size" and "mime_type", so a provider's queryDocument must answer
     * those names.
     */
    public static final String[] ROOT_PROJECTION = new String[]{
            "root_id", "flags", "icon", "title", "document_id", "available_bytes", "capacity_bytes", "summary", "path"};
    public static final String[] DOCUMENT_PROJECTION = new String[]{
            "document_id", "mime_type", "path", "_display_name", "last_modified", "flags", "_size", "summary"};

    @Override
    public boolean onCreate() {
        // Roots are read once at creation; the "loadRoots" call method runs this again later.
        loadRoots();
        return true;
    }

    /** Reads the provider's roots again. */
    public void loadRoots() {
    }

    public abstract Cursor queryRoots(String[] projection) throws FileNotFoundException;

    public abstract Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException;

    public abstract Cursor queryChildDocuments(String parentDocumentId, String sortOrder, String[] projection)
            throws FileNotFoundException;

    /**
     * Reached from query for Uris shaped root/<rootId>/recent.
     */
    public Cursor queryRecentDocuments(String rootId, String[] projection) throws FileNotFoundException {
        throw new UnsupportedOperationException("Recent not supported");
    }

    /**
     * Reached for root/<rootId>/search; the text comes from the "query" parameter and is null when
     * that parameter is missing.
     */
    public Cursor querySearchDocuments(String rootId, String query, String[] projection) throws FileNotFoundException {
        throw new UnsupportedOperationException("Search not supported");
    }

    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        throw new UnsupportedOperationException("Create not supported");
    }

    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        throw new UnsupportedOperationException("Rename not supported");
    }

    public void deleteDocument(String documentId) throws FileNotFoundException {
        throw new UnsupportedOperationException("Delete not supported");
    }

    public String copyDocument(String sourceDocumentId, String sourceParentDocumentId, String targetParentDocumentId,
                               String jobId) throws FileNotFoundException {
        throw new UnsupportedOperationException("Copy not supported");
    }

    public String moveDocument(String sourceDocumentId, String targetParentDocumentId, String jobId)
            throws FileNotFoundException {
        throw new UnsupportedOperationException("Move not supported");
    }

    /** Copies a document of another provider into the folder a tree id names. */
    public String copyInto(Uri sourceUri, String treeDocumentId, String displayName) throws FileNotFoundException {
        throw new UnsupportedOperationException("Copy into not supported");
    }

    public abstract ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException;

    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        throw new UnsupportedOperationException("Thumbnails not supported");
    }

    public long getDocumentSize(String documentId) throws FileNotFoundException {
        // Returns -1 when the cursor has no row or its _size is null; the finally block closes the
        // cursor even when reading throws.
        Cursor cursor = queryDocument(documentId, new String[]{"_size"});
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public String getType(String documentId) throws FileNotFoundException {
        Cursor cursor = queryDocument(documentId, new String[]{"mime_type"});
        try {
            // Returns null when queryDocument gives no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Tells observers of the document and of its parent's children that they changed. */
    public void notifyDocumentChanged(String documentId) {
        // The third argument is syncToNetwork, left false; the Uri needs the authority that
        // attachInfo stores.
        getContext().getContentResolver().notifyChange(
                DocumentOperations.buildDocumentUri(getAuthority(), documentId), null, false);
    }

    /**
     * Taken from ProviderInfo in attachInfo; it stays null if info is null.
     */
    public String authority;

    public String getAuthority() {
        return authority;
    }

    @Override
    public void attachInfo(android.content.Context context, android.content.pm.ProviderInfo info) {
        // super.attachInfo runs onCreate, so loadRoots runs before authority is set and must not
        // rely on getAuthority.
        super.attachInfo(context, info);
        if (info != null) {
            authority = info.authority;
        }
    }

    /**
     * Example paths: root gives queryRoots; root/r1/recent and root/r1/search?query=x give the
     * recent and search queries for r1; document/d1 or tree/d1 gives queryDocument(d1);
     * document/d1/children gives its children, sorted by sortOrder. selection and selectionArgs
     * are ignored.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> paths = uri.getPathSegments();
        try {
            if (paths.size() >= 1 && "root".equals(paths.get(0))) {
                if (paths.size() == 1) {
                    return queryRoots(projection);
                }
                if (paths.size() == 3 && "recent".equals(paths.get(2))) {
                    return queryRecentDocuments(paths.get(1), projection);
                }
                if (paths.size() == 3 && "search".equals(paths.get(2))) {
                    return querySearchDocuments(paths.get(1), uri.getQueryParameter("query"), projection);
                }
            } else if (paths.size() >= 2 && ("document".equals(paths.get(0)) || "tree".equals(paths.get(0)))) {
                if (paths.size() == 3 && "children".equals(paths.get(2))) {
                    return queryChildDocuments(paths.get(1), sortOrder, projection);
                }
                return queryDocument(paths.get(1), projection);
            }
        } catch (FileNotFoundException e) {
            // query cannot throw a checked exception, so a missing document surfaces as
            // IllegalStateException with the cause kept.
            throw new IllegalStateException(e);
        }
        // Any other shape, such as root/r1 alone, ends here.
        throw new UnsupportedOperationException("Unsupported Uri " + uri);
    }

    @Override
    public final String getType(Uri uri) {
        try {
            // Any failure, including an unsupported Uri or a missing document, is reported as no
            // type rather than thrown.
            return getType(DocumentOperations.getDocumentId(uri));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // This is handled before the extras check, so it works with null extras and returns an
        // empty Bundle.
        if ("loadRoots".equals(method)) {
            loadRoots();
            return new Bundle();
        }
        // Other method names need the "android:" prefix and non-null extras; anything else goes to
        // the platform default.
        if (extras == null || !method.startsWith("android:")) {
            return super.call(method, arg, extras);
        }
        Uri uri = extras.getParcelable(DocumentOperations.EXTRA_URI);
        // EXTRA_URI names the document acted on, or, for copy-into, the destination folder.
        String documentId = DocumentOperations.getDocumentId(uri);
        Bundle out = new Bundle();
        try {
            String resultId;
            switch (method) {
                case DocumentOperations.METHOD_CREATE:
                    resultId = createDocument(documentId, extras.getString("mime_type"), extras.getString("_display_name"));
                    break;
                case DocumentOperations.METHOD_RENAME:
                    resultId = renameDocument(documentId, extras.getString("_display_name"));
                    // A rename that keeps the id may return null; the original id is then used, so
                    // the caller still gets a Uri.
                    if (resultId == null) {
                        resultId = documentId;
                    }
                    break;
                case DocumentOperations.METHOD_DELETE:
                    deleteDocument(documentId);
                    // Delete returns an empty Bundle, since there is no resulting document.
                    return out;
                case DocumentOperations.METHOD_COPY: {
                    Uri target = extras.getParcelable(DocumentOperations.EXTRA_TARGET_URI);
                    // The source parent is passed as null, so copyDocument gets only the source id
                    // and the target folder id.
                    resultId = copyDocument(documentId, null, DocumentOperations.getDocumentId(target),
                            extras.getString(DocumentOperations.EXTRA_JOB_ID));
                    break;
                }
                case DocumentOperations.METHOD_MOVE: {
                    Uri target = extras.getParcelable(DocumentOperations.EXTRA_TARGET_URI);
                    resultId = moveDocument(documentId, DocumentOperations.getDocumentId(target),
                            extras.getString(DocumentOperations.EXTRA_JOB_ID));
                    break;
                }
                case DocumentOperations.METHOD_COPY_INTO:
                    // Here EXTRA_TARGET_URI is the source, from another provider, and the id from
                    // EXTRA_URI is the destination tree; this is the reverse of copy and move.
                    resultId = copyInto((Uri) extras.getParcelable(DocumentOperations.EXTRA_TARGET_URI), documentId,
                            extras.getString("_display_name"));
                    break;
                default:
                    throw new UnsupportedOperationException("Method not supported " + method);
            }
            // The new document's Uri uses this provider's authority; a null id leaves EXTRA_URI
            // out of the result.
            if (resultId != null) {
                out.putParcelable(DocumentOperations.EXTRA_URI, DocumentOperations.buildDocumentUri(getAuthority(), resultId));
            }
            return out;
        } catch (FileNotFoundException e) {
            // Wrapped unchecked because call cannot throw FileNotFoundException; the message names
            // the method and the Uri.
            throw new IllegalStateException("Failed " + method + " on " + uri, e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        // Both openFile overloads end in openDocument; the two-argument one passes a null signal,
        // so openDocument must accept null.
        return openDocument(DocumentOperations.getDocumentId(uri), mode, signal);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return openFile(uri, mode, null);
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal)
            throws FileNotFoundException {
        // Only a request with a Point under "android.content.extra.SIZE", for example 96 × 96,
        // becomes a thumbnail request; all others use the platform default.
        Point size = opts != null ? (Point) opts.getParcelable("android.content.extra.SIZE") : null;
        if (size != null) {
            return openDocumentThumbnail(DocumentOperations.getDocumentId(uri), size, signal);
        }
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // All changes go through call, and the table-style write methods all throw.
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }
}
