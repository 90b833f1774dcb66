/*
 * Stores one sort order per folder in a SQLite table keyed by the (authority, root id, document
 * id) triple. Every call derives that triple from the URI path through keyOf, so callers build
 * URIs with buildStateUri and pass no selection. Inserting replaces the row with the same key,
 * deleting removes it, and updating is refused.
 */
package fileexplorer.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * The view state saved per folder (its sort order), keyed by authority, root id and document
 * id: content://AUTHORITY/state/AUTHORITY/ROOT/DOCUMENT.
 */
public class RecentsProvider extends ContentProvider {
    public static final String AUTHORITY = "fileexplorer.filemanager.ds.recents";

    public SQLiteOpenHelper helper;

    /**
     * The URI authority is always this provider's, and the given authority is only the first path
     * segment. appendPath encodes each segment, so a document id such as "usb0:/DCIM" stays one
     * segment.
     */
    public static Uri buildStateUri(String authority, String rootId, String documentId) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("state")
                .appendPath(authority).appendPath(rootId).appendPath(documentId).build();
    }

    @Override
    public boolean onCreate() {
        // The database file is opened, and the table created, only on the first query, insert or
        // delete.
        helper = new SQLiteOpenHelper(getContext(), "recents.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE state (authority TEXT, root_id TEXT, document_id TEXT, sortOrder INTEGER,"
                        + " PRIMARY KEY (authority, root_id, document_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    public static String[] keyOf(Uri uri) {
        List<String> paths = uri.getPathSegments();
        // The decoded segments must be exactly "state" plus the three key parts; anything else
        // throws instead of matching nothing.
        if (paths.size() != 4 || !"state".equals(paths.get(0))) {
            throw new UnsupportedOperationException("Unsupported Uri " + uri);
        }
        return new String[]{paths.get(1), paths.get(2), paths.get(3)};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's selection and sort order are ignored; only the key from the URI filters
        // rows.
        return helper.getReadableDatabase().query("state", projection, "authority = ? AND root_id = ? AND document_id = ?",
                keyOf(uri), null, null, null);
    }

    /** Saves the state of one folder, replacing what was saved before. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] key = keyOf(uri);
        // The key columns are written after the caller's values, so the URI always wins over key
        // columns passed in them.
        ContentValues row = new ContentValues(values);
        row.put("authority", key[0]);
        row.put("root_id", key[1]);
        row.put("document_id", key[2]);
        helper.getWritableDatabase().insertWithOnConflict("state", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("state", "authority = ? AND root_id = ? AND document_id = ?", keyOf(uri));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
