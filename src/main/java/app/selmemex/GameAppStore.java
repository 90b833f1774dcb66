/*
 * Stores the apps chosen as games in the game_assistant_app table and builds a launcher shortcut
 * icon from them. addGame inserts one row per game activity. loadGames reads rows back newest
 * first and deletes rows whose package is no longer installed. makeShortcutIcon draws up to four
 * apps' icons onto a background and adds a badge. One lazily created instance shares its context,
 * PackageManager and database object with all callers, including GameInstallHandler.
 */
package app.selmemex;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import clean.lib.selmemex.model.GameApp;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.antivirus.db.SelmeMexDatabase;
import app.core.CrashReporter;
import app.core.Logger2;
import app.database.DatabaseHelper;
import app.util.DeviceUtils;
import app.util2.CollectionUtils2;
import db.BaseDao;

public final class GameAppStore {

    public static final Logger2 log = Logger2.forClass(GameAppStore.class);
    @SuppressLint({"StaticFieldLeak"})
    public static volatile GameAppStore instance;
    public final Context context;
    /**
     * Its dbHelper is cast to DatabaseHelper for every read, insert and delete on
     * game_assistant_app.
     */
    public final SelmeMexDatabase dbSupplier;
    public final PackageManager packageManager;

    public GameAppStore(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.dbSupplier = new SelmeMexDatabase(context, 1);
    }

    public static GameAppStore getInstance(Context context) {
        if (instance == null) {
            synchronized (GameAppStore.class) {
                if (instance == null) {
                    instance = new GameAppStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if the background copy is null or the list is null or empty; otherwise returns
     * the background with the icons drawn on it.
     */
    public final Bitmap makeShortcutIcon(List<GameApp> games) {
        Resources resources = this.context.getResources();
        // Copied as a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable
        // bitmap.
        Bitmap bitmapCopy2 = BitmapFactory.decodeResource(resources, R.drawable.bg_game_assistant_shortcut).copy(Bitmap.Config.ARGB_8888, true);
        if (bitmapCopy2 == null) {
            return null;
        }
        int width = bitmapCopy2.getWidth();
        int height = bitmapCopy2.getHeight();
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Canvas canvas = new Canvas(bitmapCopy2);
        if (CollectionUtils2.isNullOrEmpty(games)) {
            return null;
        }
        // The first four game icons are drawn into a 2x2 grid.
        if (games.size() >= 1) {
            Drawable appIcon = getAppIcon(games.get(0).packageName);
            Bitmap bitmapDrawableToBitmap = DeviceUtils.drawableToBitmap(appIcon);
            // When drawableToBitmap gives no bitmap, for example for an uninstalled package, that
            // cell shows only the background and the later icons are still drawn.
            if (bitmapDrawableToBitmap != null) {
                // Cells run from 1/16 to 7/16 and from 9/16 to 15/16 of each side. On a 192 px
                // square that is 12 to 84 and 108 to 180, giving 12 px margins and a 24 px gap.
                // Games after the fourth are not drawn.
                canvas.drawBitmap(bitmapDrawableToBitmap, new Rect(0, 0, bitmapDrawableToBitmap.getWidth(), bitmapDrawableToBitmap.getHeight()), new Rect((int) (width * 0.0625d), (int) (height * 0.0625d), (int) (width * 0.4375d), (int) (height * 0.4375d)), paint);
            }
        }
        if (games.size() >= 2) {
            Drawable appIcon2 = getAppIcon(games.get(1).packageName);
            Bitmap bitmapDrawableToBitmap2 = DeviceUtils.drawableToBitmap(appIcon2);
            if (bitmapDrawableToBitmap2 != null) {
                canvas.drawBitmap(bitmapDrawableToBitmap2, new Rect(0, 0, bitmapDrawableToBitmap2.getWidth(), bitmapDrawableToBitmap2.getHeight()), new Rect((int) (width * 0.5625d), (int) (height * 0.0625d), (int) (width * 0.9375d), (int) (width * 0.4375d)), paint);
            }
        }
        if (games.size() >= 3) {
            Drawable appIcon3 = getAppIcon(games.get(2).packageName);
            Bitmap bitmapDrawableToBitmap3 = DeviceUtils.drawableToBitmap(appIcon3);
            if (bitmapDrawableToBitmap3 != null) {
                canvas.drawBitmap(bitmapDrawableToBitmap3, new Rect(0, 0, bitmapDrawableToBitmap3.getWidth(), bitmapDrawableToBitmap3.getHeight()), new Rect((int) (width * 0.0625d), (int) (height * 0.5625d), (int) (width * 0.4375d), (int) (height * 0.9375d)), paint);
            }
        }
        if (games.size() >= 4) {
            Drawable appIcon4 = getAppIcon(games.get(3).packageName);
            Bitmap bitmapDrawableToBitmap4 = DeviceUtils.drawableToBitmap(appIcon4);
            if (bitmapDrawableToBitmap4 != null) {
                canvas.drawBitmap(bitmapDrawableToBitmap4, new Rect(0, 0, bitmapDrawableToBitmap4.getWidth(), bitmapDrawableToBitmap4.getHeight()), new Rect((int) (width * 0.5625d), (int) (width * 0.5625d), (int) (width * 0.9375d), (int) (width * 0.9375d)), paint);
            }
        }
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(resources, R.drawable.fg_shortcut_logo_game_assistant);
        // The badge covers the lower right quarter, from 3/4 of each side to the edge: 144 to 192
        // on a 192 px background.
        canvas.drawBitmap(bitmapDecodeResource, new Rect(0, 0, bitmapDecodeResource.getWidth(), bitmapDecodeResource.getHeight()), new Rect((int) (width * 0.75d), (int) (height * 0.75d), width, height), paint);
        return bitmapCopy2;
    }

    /**
     * Returns null after printing the stack trace when the package is not installed, so callers
     * must handle a null drawable.
     */
    public final Drawable getAppIcon(String str) {
        try {
            return this.packageManager.getApplicationIcon(str);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves checked as is_new 1 or 0 and the current time in millis as timestamp, which loadGames
     * sorts on. Returns false when SQLiteDatabase.insert reports failure with -1.
     */
    public final boolean addGame(GameApp gameApp) {
        BaseDao baseDao = this.dbSupplier;
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_name", gameApp.packageName);
        contentValues.put("activity_name", gameApp.activityName);
        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("is_new", Integer.valueOf(gameApp.checked ? 1 : 0));
        boolean z;
        if (((DatabaseHelper) baseDao.dbHelper).getWritableDatabase().insert("game_assistant_app", null, contentValues) != -1L) {
            z = true;
        } else {
            z = false;
        }
        Logger2 logger2 = log;
        logger2.debug("==> addBoostGame " + z);
        return z;
    }

    public final ArrayList loadGames() {
        ArrayList arrayList = new ArrayList();
        BaseDao baseDao = this.dbSupplier;
        // The timestamp DESC order puts the most recently added games first in the returned list.
        Cursor cursorQuery = ((DatabaseHelper) baseDao.dbHelper).getReadableDatabase().query("game_assistant_app", null, null, null, null, null, "timestamp DESC");
        int columnIndex = cursorQuery.getColumnIndex("package_name");
        int columnIndex2 = cursorQuery.getColumnIndex("activity_name");
        int columnIndex3 = cursorQuery.getColumnIndex("is_new");
        try {
            if (cursorQuery.moveToFirst()) {
                do {
                    String string = cursorQuery.getString(columnIndex);
                    try {
                        // Each row's package is checked against the installed apps on every load,
                        // and a missing one is deleted during this same loop. An exception on a
                        // row is reported to CrashReporter, and only that row is skipped.
                        if (DeviceUtils.isAppInstalled(this.context, string)) {
                            GameApp gameApp = new GameApp(cursorQuery.getString(columnIndex), cursorQuery.getString(columnIndex2));
                            gameApp.checked = cursorQuery.getInt(columnIndex3) == 1;
                            arrayList.add(gameApp);
                        } else {
                            // Drop games that are no longer installed.
                            ((DatabaseHelper) baseDao.dbHelper).getReadableDatabase().delete("game_assistant_app", "package_name=? ", new String[]{string});
                        }
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordError(e);
                    }
                } while (cursorQuery.moveToNext());
            }
        } catch (Throwable th) {
            // On failure the cursor is still closed, any error from closing is attached as
            // suppressed, and the original throwable is rethrown.
            try {
                cursorQuery.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        // On the normal path the cursor is closed only after all rows have been read.
        cursorQuery.close();
        String str = "load " + arrayList.size() + " games";
        Logger2 logger2 = log;
        logger2.debug(str);
        return arrayList;
    }
}
