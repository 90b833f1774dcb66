/*
 * Singleton access to the "web_url" table of visited pages, built on UrlDbHelper. getInstance
 * creates it once with the application context, the helper and a PrefsStore for
 * "BookmarkFavColorCache". insertPage adds a row only when findByUrl finds no row for that URL.
 * updateLastVisitTime rewrites one row's visit time by _id. Both write through the helper's
 * DatabaseHelper.
 */
package app.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import model.BookmarkItem;
import app.browserdb.UrlDbHelper;
import app.core.Logger2;
import app.core.PrefsStore;
import app.database.DatabaseHelper;
import db.BaseDao;

public final class WebUrlStore {

    public Context context;

    public static WebUrlStore instance;
    public UrlDbHelper urlTable;
    public PrefsStore colorPrefs;

    static {
        Logger2.xorDecode("");
    }

    public static WebUrlStore getInstance(Context mContext) {
        if (instance == null) {
            synchronized (WebUrlStore.class) {
                if (instance == null) {
                    WebUrlStore store = new WebUrlStore();
                    // Keeping the application context stops the singleton from holding on to an
                    // Activity.
                    store.context = mContext.getApplicationContext();
                    store.urlTable = new UrlDbHelper(mContext);
                    store.colorPrefs = new PrefsStore("BookmarkFavColorCache");
                    instance = store;
                }
            }
        }
        return instance;
    }

    public void insertPage(BookmarkItem item, byte[] fav) {
        byte[] favIcon = fav;
        String taget = item.url;
        UrlDbHelper urlDb = urlTable;
        // The URL acts as the uniqueness key: a page already stored is not inserted again and its
        // row is not updated.
        if (urlDb.findByUrl(taget) != null) return;

        //做insert操作
        String title = !TextUtils.isEmpty(item.title) ? item.title.trim() : item.title;

        ContentValues contentValues = new ContentValues();
        contentValues.put("url", item.url);
        contentValues.put("title", title);
        // The raw icon bytes go into the row as they are; a null array stores SQL NULL.
        contentValues.put("fav_icon", favIcon);
        contentValues.put("fav_icon_url", item.favIconUrl);
        contentValues.put("screenshot_name", item.screenshotName);
        contentValues.put("create_time_utc", item.createTimeUtc);
        contentValues.put("visit_count", item.visitCount);
        contentValues.put("last_visit_time_utc", item.lastVisitTimeUtc);
        DatabaseHelper dbHelper = (DatabaseHelper) urlDb.dbHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The row id that insert returns (-1 on failure) is not used.
        db.insert("web_url", null, contentValues);
    }

    public void updateLastVisitTime(long id, long lastTime) {
        BaseDao dao = urlTable;
        ContentValues values = new ContentValues();
        values.put("last_visit_time_utc", lastTime);

        DatabaseHelper dbHelper = (DatabaseHelper) dao.dbHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is bound as a string argument; if no row has that _id, nothing changes.
        db.update("web_url", values, "_id=?",
                new String[]{String.valueOf(id)});
    }
}
