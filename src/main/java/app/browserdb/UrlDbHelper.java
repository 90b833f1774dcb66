/*
 * Reads and writes rows of the web_url table through the helper passed to BaseDao, which is cast
 * to DatabaseHelper on each call. Whole-row reads use the shared COLUMNS list, and read depends on
 * that list's order. The favicon blob is in a separate fav_icon column that is fetched and stored
 * on its own by id. Every query closes its cursor through try-with-resources.
 */
package app.browserdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import app.database.DatabaseHelper;

import db.BaseDao;

import history.DatabaseHelperProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import model.BookmarkItem;

/**
 * Reads the web_url table of the browser database: the bookmarked pages and their icons.
 */
public final class UrlDbHelper extends BaseDao {

    /**
     * The order matters: read takes the columns by position 0 to 7, so adding or moving one means
     * changing read as well.
     */
    public static final String[] COLUMNS = {"_id", "url", "title", "fav_icon_url", "screenshot_name",
            "create_time_utc", "visit_count", "last_visit_time_utc"};

    public UrlDbHelper(Context context) {
        super(context, DatabaseHelperProvider.getDatabaseHelper(context));
    }

    /**
     * The bookmark of this address, or null when it is not bookmarked.
     */
    public BookmarkItem findByUrl(String url) {
        if (url == null) {
            return null;
        }
        try (Cursor cursor = ((DatabaseHelper) dbHelper).getReadableDatabase().query("web_url", COLUMNS,
                "url=?", new String[]{url}, null, null, null, "1")) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * Every bookmark, the most recently visited first.
     */
    public List<BookmarkItem> getAll() {
        ArrayList<BookmarkItem> items = new ArrayList<>();
        try (Cursor cursor = ((DatabaseHelper) dbHelper).getReadableDatabase().query("web_url", COLUMNS,
                null, null, null, null, "last_visit_time_utc DESC")) {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        }
        return items;
    }

    public byte[] getCachedIcon(long id) {
        try (Cursor cursor = ((DatabaseHelper) dbHelper).getReadableDatabase().query("web_url",
                new String[]{"fav_icon"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            // Null both when no row has this id and when the row's icon is SQL NULL.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    public void saveCachedIcon(long id, Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the stored bytes.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Only fav_icon is written. An id with no row updates nothing, and no row is inserted.
        ContentValues values = new ContentValues();
        values.put("fav_icon", out.toByteArray());
        ((DatabaseHelper) dbHelper).getWritableDatabase().update("web_url", values, "_id=?",
                new String[]{String.valueOf(id)});
    }

    private static BookmarkItem read(Cursor cursor) {
        BookmarkItem item = new BookmarkItem();
        item.id = cursor.getLong(0);
        item.url = cursor.getString(1);
        item.title = cursor.getString(2);
        item.favIconUrl = cursor.getString(3);
        item.screenshotName = cursor.getString(4);
        item.createTimeUtc = cursor.getLong(5);
        item.visitCount = cursor.getInt(6);
        item.lastVisitTimeUtc = cursor.getLong(7);
        return item;
    }
}
