package androidx.appcompat.widget;

import android.content.ContentValues;

import antivirus.report.AntivirusIgnoreStore;
import app.database.DatabaseHelper;
import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import db.BaseDao;

/**
 * Background work of the antivirus screens, run on its own thread; kind picks the task.
 */
public final class dxCNPHof_2 implements Runnable {
    public final Object target;
    public final int kind;

    public dxCNPHof_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            // The app found by the realtime scan goes on the ignore list, stamped with the time.
            RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
            BaseDao dao = AntivirusIgnoreStore.getInstance(activity).dbHelper;
            ContentValues values = new ContentValues();
            values.put("package_name", activity.scanResult.packageName);
            values.put("timestamp", System.currentTimeMillis());
            ((DatabaseHelper) dao.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values);
        }
    }
}
