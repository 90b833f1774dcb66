/*
 * Fetches the latest virus pattern in the background, stores it when it is newer, and reports the
 * outcome to the pattern view. runInBackground asks the updater's client for a PatternResult and
 * turns any thrown exception into a result with status 2. For status 0 with a versionCode above
 * the stored pattern_version_code, it saves the version code, name and date to the virus_scan
 * preferences. It then overwrites, or inserts, the single encrypted row in antivirus_pattern.
 * onPreRun shows the updating state. onPostRun records the check time, clears a notification, and
 * picks the view state and analytics event from the status.
 */
package antivirus.task;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import clean.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import analytics.Analytics;
import app.scan2.ScanPreferenceHelper;
import app.scan2.VirusScanManager;
import app.core.BaseAsyncTask;
import contract.VirusPatternView;
import crypto.CryptoUtils;
import db.BaseDao;
import app.database.DatabaseHelper;
import app.dispatch2.NotificationReminder;
import pattern.PatternResult;
import patternstore.PatternRecord;
import updater.PatternUpdater;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class PatternUpdateTask extends BaseAsyncTask<Void, Void, PatternResult> {
    public ScanPreferenceHelper patternRepository;
    public PatternUpdateTask.PatternUpdateCallback listener;

    @Override
    public final void onPostRun(PatternResult patternResult) {
        PatternUpdateTask.PatternUpdateCallback listener = this.listener;
        if (listener != null) {
            // listener is cast to the presenter's PatternUpdateListener, and all UI work below is
            // skipped when the presenter has no view.
            VirusPatternView view = (VirusPatternView) ((VirusPatternUpdatePresenter.PatternUpdateListener) listener).presenter.view;
            if (view != null) {
                Context context = view.getContext();
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // The check time is saved on every completed run whatever the outcome, as long
                    // as a view is attached.
                    editor.putLong("last_check_virus_pattern_update_time", currentTimeMillis);
                    editor.apply();
                }
                NotificationManager notificationManager = (NotificationManager) NotificationReminder.getInstance(view.getContext()).context
                        .getApplicationContext().getSystemService("notification");
                if (notificationManager != null) {
                    // The notification with this id is cleared on every completed check, before
                    // the result is shown.
                    notificationManager.cancel(191120);
                }
                // status: 0 = updated, 1 = no update needed, 2 = error
                if (patternResult != null) {
                    // A null result falls through to the failure branch, as does status 2. A
                    // status other than 0, 1 or 2 returns without changing the view or logging.
                    // For example, status 1 shows the check result and logs the no-need event.
                    int status = patternResult.status;
                    if (status != 2) {
                        if (status == 1) {
                            view.showCheckResult();
                            Analytics.getInstance().logEvent("virus_pattern_upgrade_no_need", null);
                            return;
                        }
                        if (status == 0) {
                            // Status 0 means the fetch succeeded; the view gets showUpdateProgress
                            // even if the version was not newer and nothing was stored.
                            view.showUpdateProgress();
                            Analytics.getInstance().logEvent("virus_pattern_upgrade_complete", null);
                        }
                        return;
                    }
                }
                view.showUpdateFailed();
                Analytics.getInstance().logEvent("virus_pattern_upgrade_error", null);
            }
        }
    }

    @Override
    public final PatternResult runInBackground(Void... voids) {
        VirusScanManager scanManager = this.patternRepository.scanManager;
        PatternUpdater patternUpdater = scanManager.patternUpdater;
        Cursor cursor = null;
        PatternResult patternResult;
        try {
            // Any exception from the fetch is logged and replaced by a result with status 2, so
            // onPostRun shows the failure state instead of the task failing.
            patternResult = patternUpdater.client.fetchPattern();
        } catch (Exception e) {
            PatternUpdater.LOGGER.error(null, e);
            patternResult = new PatternResult();
            patternResult.status = 2;
        }
        if (patternResult != null && patternResult.status == 0) {
            Context context = scanManager.appContext;
            SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", 0);
            // Missing preferences count as version 0, so any positive fetched versionCode is
            // stored the first time. For example, stored 5 and fetched 6 saves; fetched 5 writes
            // nothing.
            int currentVersionCode = sharedPreferences == null ? 0 : sharedPreferences.getInt("pattern_version_code", 0);
            int versionCode = patternResult.versionCode;
            if (versionCode > currentVersionCode) {
                // Each of the three keys is written through its own editor, and apply commits them
                // asynchronously.
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor editor;
                if (sharedPreferences1 == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences1.edit();
                }
                if (editor != null) {
                    editor.putInt("pattern_version_code", versionCode);
                    editor.apply();
                }
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor editor1;
                if (sharedPreferences2 == null) {
                    editor1 = null;
                } else {
                    editor1 = sharedPreferences2.edit();
                }
                if (editor1 != null) {
                    editor1.putString("pattern_version_name", patternResult.versionName);
                    editor1.apply();
                }
                SharedPreferences sharedPreferences3 = context.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor editor2;
                if (sharedPreferences3 == null) {
                    editor2 = null;
                } else {
                    editor2 = sharedPreferences3.edit();
                }
                if (editor2 != null) {
                    editor2.putLong("pattern_version_date", patternResult.versionDate);
                    editor2.apply();
                }
                BaseDao patternDao = scanManager.cloudScanner;
                // Only the first row of antivirus_pattern is read, so the table is treated as
                // holding a single pattern.
                SQLiteDatabase readableDatabase = ((DatabaseHelper) patternDao.dbHelper).getReadableDatabase();
                PatternRecord record;
                try {
                    cursor = readableDatabase.query("antivirus_pattern", null, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        record = new PatternRecord(cursor.getBlob(cursor.getColumnIndex("pattern")),
                                cursor.getLong(cursor.getColumnIndex("upgrade_time")));
                        record.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        byte[] encrypted = record.pattern;
                        // If no key is built or decryption throws, record.pattern becomes null but
                        // record is kept, so the update path below still targets its _id.
                        SecretKey key = CryptoUtils.buildDesKey("PATTERN_KEY_PLACEHOLDER");
                        byte[] decrypted;
                        if (key != null) {
                            try {
                                Cipher cipher = Cipher.getInstance("DES");
                                cipher.init(Cipher.DECRYPT_MODE, key);
                                decrypted = cipher.doFinal(encrypted);
                            } catch (Exception e) {
                                CryptoUtils.logger.error(e.getMessage(), e);
                                decrypted = null;
                            }
                        } else {
                            decrypted = null;
                        }
                        record.pattern = decrypted;
                    } else {
                        record = null;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // String.getBytes uses the platform default charset.
                byte[] bytes = patternResult.pattern.getBytes();
                long currentTimeMillis = System.currentTimeMillis();
                Object dbHelper = patternDao.dbHelper;
                // With no existing row a new one is inserted; otherwise the same _id is
                // overwritten, keeping one row. Both paths store the fetched bytes encrypted with
                // desEncryptBytes and the current time as upgrade_time.
                if (record == null) {
                    ContentValues values = new ContentValues();
                    values.put("pattern", CryptoUtils.desEncryptBytes(bytes));
                    values.put("upgrade_time", Long.valueOf(currentTimeMillis));
                    ((DatabaseHelper) dbHelper).getWritableDatabase().insert("antivirus_pattern", null, values);
                } else {
                    String[] whereArgs = new String[1];
                    long id = record.id;
                    ContentValues values = new ContentValues();
                    values.put("pattern", CryptoUtils.desEncryptBytes(bytes));
                    values.put("upgrade_time", Long.valueOf(currentTimeMillis));
                    SQLiteDatabase writableDatabase = ((DatabaseHelper) dbHelper).getWritableDatabase();
                    whereArgs[0] = String.valueOf(id);
                    writableDatabase.update("antivirus_pattern", values, "_id=?", whereArgs);
                }
            }
        }
        // The fetch result is returned unchanged, whether or not anything was stored.
        return patternResult;
    }

    @Override
    public final void onPreRun() {
        PatternUpdateTask.PatternUpdateCallback listener = this.listener;
        if (listener != null) {
            VirusPatternView view = (VirusPatternView) ((VirusPatternUpdatePresenter.PatternUpdateListener) listener).presenter.view;
            if (view != null) {
                view.showUpdating();
            }
        }
    }

    public interface PatternUpdateCallback {
    }
}
