/*
 * Maps rows of wifi_security_scan to WhiteListItem objects and back. read and values are the two
 * halves of that mapping, so a column added to the table must be added to both. Every lookup,
 * update and delete matches on SSID, which the schema keeps unique. recordScan pairs getItem with
 * insert or update, so a check never resets a network's white list flag.
 */
package securitycontext;

import android.content.ContentValues;
import android.database.Cursor;

import clean.lib.wifisecurity.ui.activity.ScanModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the networks of the Wi-Fi security database by SSID.
 */
public final class WifiScanDao {

    public final WifiSecurityDbHelper dbHelper;

    public WifiScanDao(WifiSecurityDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /** The stored network, or null when it was never checked nor listed. */
    public ScanModels.WhiteListItem getItem(String ssid) {
        // The cursor is closed by try-with-resources; at most one row can match, since SSID is
        // unique.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("wifi_security_scan", null, "SSID = ?",
                new String[]{ssid}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public boolean contains(String ssid) {
        return getItem(ssid) != null;
    }

    public void insert(ScanModels.WhiteListItem item) {
        // For an SSID already stored, the unique constraint makes SQLiteDatabase.insert return -1
        // without adding a row, and that result is not passed back.
        dbHelper.getWritableDatabase().insert("wifi_security_scan", null, values(item));
    }

    public void update(ScanModels.WhiteListItem item) {
        // An SSID not yet stored matches no row, so nothing changes.
        dbHelper.getWritableDatabase().update("wifi_security_scan", values(item), "SSID = ?", new String[]{item.ssid});
    }

    /** Takes the network off the database, and so off the white list. */
    public boolean delete(String ssid) {
        return dbHelper.getWritableDatabase().delete("wifi_security_scan", "SSID = ?", new String[]{ssid}) > 0;
    }

    /** The trusted networks, by name. */
    public List<ScanModels.WhiteListItem> loadWhiteList() {
        List<ScanModels.WhiteListItem> items = new ArrayList<>();
        // Ordered by the SSID text with SQLite's default binary collation, so uppercase names sort
        // before lowercase.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("wifi_security_scan", null, "is_whitelisted = ?",
                new String[]{"1"}, null, null, "SSID")) {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        }
        return items;
    }

    /** Notes that the network was just checked, keeping its white list state. */
    public void recordScan(String ssid, long time) {
        ScanModels.WhiteListItem item = getItem(ssid);
        if (item == null) {
            item = new ScanModels.WhiteListItem(ssid);
            item.lastScanTime = time;
            insert(item);
        } else {
            // The row read back keeps its is_whitelisted value, which update writes back
            // unchanged.
            item.lastScanTime = time;
            update(item);
        }
    }

    private static ScanModels.WhiteListItem read(Cursor cursor) {
        ScanModels.WhiteListItem item = new ScanModels.WhiteListItem(cursor.getString(cursor.getColumnIndexOrThrow("SSID")));
        item.isWhitelisted = cursor.getInt(cursor.getColumnIndexOrThrow("is_whitelisted")) != 0;
        item.lastScanTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_scan_time"));
        return item;
    }

    private static ContentValues values(ScanModels.WhiteListItem item) {
        ContentValues values = new ContentValues();
        values.put("SSID", item.ssid);
        // Stored as 1 or 0, which matches the "1" filter of loadWhiteList; read treats any nonzero
        // as true.
        values.put("is_whitelisted", item.isWhitelisted ? 1 : 0);
        values.put("last_scan_time", item.lastScanTime);
        return values;
    }
}
