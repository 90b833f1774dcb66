/*
 * Serves three unrelated roles through one untyped source field. As a supplier it returns the
 * RemoteConfigManager singleton, as a logger it fans each message out to an array of Logger2, and
 * as a settings reader it parses a JSON file. Each method casts source to the type it needs, so
 * only the method matching what the constructor received can run without a ClassCastException.
 */
package crashlytics.settings;

import common.AppLogger;

import app.util.supplier.Supplier2;

import injection.PerformanceModule;

import app.clean.ui.StringFormatter;

import android.util.Log;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public final class CachedSettingsLoader implements Logger2, Supplier2 {
    public Object source;

    public CachedSettingsLoader(Object obj) {
        this.source = obj;
    }

    public CachedSettingsLoader() {
    }

    @Override
    public final Object get() {
        ((PerformanceModule) this.source).getClass();
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        StringFormatter.checkNotNull(instance);
        return instance;
    }

    @Override
    public final void log(int i, String str, String str2) {
        // Forwards to each logger in array order; an empty array logs nothing.
        for (Logger2 log : (Logger2[]) this.source) {
            log.log(i, str, str2);
        }
    }

    // Reads the cached settings JSON from the settings file; returns null if it is missing or unreadable.
    public final JSONObject loadCachedSettings() {
        // Level 3 is Log.DEBUG and level 2 is Log.VERBOSE in android.util.Log.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject settings = null;
        FileInputStream stream = null;
        try {
            File file = (File) this.source;
            if (file.exists()) {
                stream = new FileInputStream(file);
                settings = new JSONObject(AppLogger.streamToString(stream));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including when the file was absent or opening failed and stream
            // is still null.
            AppLogger.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return settings;
    }
}
