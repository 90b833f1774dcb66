/*
 * Finds the filesystem path behind a uri in three steps. A file uri gives its own path. A document
 * of the external storage provider on the primary volume maps under the external storage
 * directory. Any other content uri is queried for the MediaStore data column. Any other scheme,
 * any other volume, or a failed or empty query gives null.
 */
package app.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.core.Logger2;

/**
 * The file path behind a uri, where it has one.
 */
public final class UriPaths {
    public static final Logger2 logger = Logger2.forClass(UriPaths.class);

    /**
     * The path of a file uri; of a primary external storage document; else the data column the
     * content provider gives for it. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // Document ids of the external storage provider are "<volume>:<relative path>".
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // The volume name is matched regardless of case. For example primary:DCIM/a.jpg gives
            // the storage directory plus /DCIM/a.jpg, and a bare primary gives the storage root.
            if ("primary".equalsIgnoreCase(split[0])) {
                return split.length > 1 ? Environment.getExternalStorageDirectory() + "/" + split[1]
                        : Environment.getExternalStorageDirectory().getPath();
            }
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column, and that yields
                // null instead of an exception.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            logger.warn("Failed to read the path of uri: " + uri, e);
        }
        return null;
    }
}
