/*
 * Stores connections and bookmarks in a small SQLite database and serves them through
 * ContentResolver calls. Every call maps its Uri to a table with tableFor and runs the matching
 * SQLiteDatabase operation on the helper's database; any change notifies observers of that Uri.
 * query registers the same Uri on its cursor so that those notifications reach it. The helper
 * creates both tables on first open and seeds one connection row for this device's FTP server.
 */
package fileexplorer.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own tables: the network connections (servers the user added and this device's FTP
 * server) and the bookmarked folders, shown as storage roots.
 */
public class ExplorerProvider extends ContentProvider {
    public static final String AUTHORITY = "fileexplorer.filemanager.ds.explorer";
    public static final String TABLE_CONNECTION = "connection";
    public static final String TABLE_BOOKMARK = "bookmark";
    public static final int URI_CONNECTION = 1;
    public static final int URI_BOOKMARK = 2;
    /**
     * Only the two bare table paths match, so a Uri with an id appended, like the one insert
     * returns, does not match and tableFor rejects it.
     */
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, TABLE_CONNECTION, URI_CONNECTION);
        MATCHER.addURI(AUTHORITY, TABLE_BOOKMARK, URI_BOOKMARK);
    }

    public DatabaseHelper helper;

    public static Uri getConnectionsUri() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(TABLE_CONNECTION).build();
    }

    public static Uri getBookmarksUri() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(TABLE_BOOKMARK).build();
    }

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        public final Context context;

        public DatabaseHelper(Context context) {
            // The database file is "internal.db" at schema version 1, and onCreate runs only when
            // that file does not exist yet.
            super(context, "internal.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE constraint on scheme, host, port and username, together with insert's
            // CONFLICT_IGNORE, turns adding the same server twice into a no-op that returns null.
            db.execSQL("CREATE TABLE connection (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, scheme TEXT,"
                    + " type TEXT, path TEXT, host TEXT, port INTEGER, username TEXT, password TEXT,"
                    + " anonymous_login BOOLEAN, private_key_path TEXT, passphrase TEXT, UNIQUE (scheme, host, port, username))");
            // path is unique, so bookmarking the same folder twice is ignored in the same way.
            db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, root_id TEXT,"
                    + " path TEXT, UNIQUE (path))");
            // This device's own FTP server, offered as the "transfer to PC" root.
            ContentValues server = new ContentValues();
            server.put("title", context.getString(fileexplorer.filemanager.ds.R.string.root_transfer_to_pc));
            server.put("scheme", "ftp");
            server.put("type", "server");
            // Takes the primary external storage directory as it is at the moment the database is
            // created.
            server.put("path", android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
            server.put("host", "");
            server.put("port", 2211);
            server.put("username", "anonymous");
            server.put("password", "");
            // With this flag set, NetworkConnection uses "anonymous" and an empty password,
            // whatever the stored values are.
            server.put("anonymous_login", true);
            db.insert(TABLE_CONNECTION, null, server);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static String tableFor(Uri uri) {
        // Any Uri outside the two tables throws UnsupportedOperationException, which the query,
        // insert, update and delete methods pass on to their callers.
        switch (MATCHER.match(uri)) {
            case URI_CONNECTION:
                return TABLE_CONNECTION;
            case URI_BOOKMARK:
                return TABLE_BOOKMARK;
            default:
                throw new UnsupportedOperationException("Unsupported Uri " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(tableFor(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Lets this cursor hear the notifyChange calls that insert, update and delete make for the
        // same Uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_IGNORE makes a duplicate under a UNIQUE constraint return -1 instead of
        // throwing, which leads to a null result and no notification.
        long id = helper.getWritableDatabase().insertWithOnConflict(tableFor(uri), null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null, false);
        // The returned Uri has the new row id appended, so id 7 gives the table's Uri followed by
        // "/7".
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(tableFor(uri), selection, selectionArgs);
        // Observers are told only when at least one row was actually removed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(tableFor(uri), values, selection, selectionArgs);
        // Observers are told only when at least one row was actually changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }
}
