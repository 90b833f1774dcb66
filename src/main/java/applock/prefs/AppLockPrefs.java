/*
 * Stores app-lock settings in the private "app_lock" SharedPreferences file and announces each
 * change through ConfigChangeController. Callers get the single process-wide instance from
 * getInstance and then call a setter. Each setter opens the file, writes its key with apply(), and
 * only then calls notifyConfigChanged with its own fixed number. apply() writes to disk in the
 * background but updates the in-memory preferences before it returns, so a listener that reads the
 * file sees the new value.
 */
package applock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import clean.lib.applock.config.ConfigChangeController;

public final class AppLockPrefs {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile AppLockPrefs instance;
    public final Context appContext;

    public AppLockPrefs(Context context) {
        // The application context is kept instead of the caller's, so the static instance never
        // holds an Activity or Service.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used, and later context arguments are ignored. The second
     * null check inside the lock stops two racing threads from each creating an instance.
     */
    public static AppLockPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockPrefs.class) {
                if (instance == null) {
                    instance = new AppLockPrefs(context);
                }
            }
        }
        return instance;
    }

    public final void setPatternCodeHash(String str) {
        Context context = this.appContext;
        // Mode 0 is Context.MODE_PRIVATE. Every setter uses this same file name, so all settings
        // live in one file.
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putString("pattern_code_hash", str);
            editor.apply();
            // Each setter sends a different fixed number: 2 here, 3 for the PIN hash, 1 for the
            // lock type. No notification is sent when no editor was obtained.
            ConfigChangeController.notifyConfigChanged(2, context);
        }
    }

    public final void setPinCodeHash(String str) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putString("pin_code_hash", str);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(3, context);
        }
    }

    public final void setLockType(int i) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putInt("lock_type", i);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(1, context);
        }
    }

    /**
     * The question and the answer go under two keys in two separate edits. The answer string is
     * stored exactly as passed, so any encryption must happen before this call.
     */
    public final void saveSecurityQuestion(String str, String str2) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        boolean update = false;
        if (editor != null) {
            editor.putString("security_question", str);
            editor.apply();
            update = true;
        }
        SharedPreferences prefs2 = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor2 = prefs2 == null ? null : prefs2.edit();
        boolean update2 = false;
        if (editor2 != null) {
            editor2.putString("encrypted_security_answer", str2);
            editor2.apply();
            update2 = true;
        }
        // A single notification, code 11, covers both keys and is sent only after both edits were
        // applied.
        if (update && update2) {
            ConfigChangeController.notifyConfigChanged(11, context);
        }
    }

    /**
     * The boolean setters below follow the same pattern and differ only in key and notification
     * code.
     */
    public final void setDelayLockEnabled(boolean z) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("delay_lock_enabled", z);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(8, context);
        }
    }

    public final void setHidePatternPathEnabled(boolean z) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("hide_pattern_path_enabled", z);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(9, context);
        }
    }

    public final void setRandomPasswordKeyboardEnabled(boolean z) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("random_password_keyboard_enabled", z);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(10, context);
        }
    }

    public final void setBreakInAlertEnabled(boolean z) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("break_in_alert_enabled", z);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(12, context);
        }
    }

    public final void setDisguiseEnabled(boolean z) {
        Context context = this.appContext;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("disguise_enabled", z);
            editor.apply();
            ConfigChangeController.notifyConfigChanged(13, context);
        }
    }
}
