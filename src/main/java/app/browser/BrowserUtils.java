/*
 * Helpers for the secure browser screen. They pick the toolbar color from the dark-mode flag in
 * the "secure_browser" preferences, build favicon directory paths under external storage, and ask
 * the launcher for a home-screen shortcut. The shortcut code splits on API level 26. Older systems
 * get the legacy install broadcast with extras, and newer ones go through a ShortcutManagerCompat
 * pin request with a PendingIntent callback. Both branches build the same LandingActivity2 intent,
 * with action "jump_feature" and identical extras.
 */
package app.browser;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import clean.lib.shortcutboost.receiver.ShortcutReceiver;

import app.dialog.LandingActivity2;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.Random;

public final class BrowserUtils {

    /**
     * Reads the same "is_dark_mode_enabled" key as DarkModeSettings, defaulting to false, so a
     * missing preference gives the light color bg_browser.
     */
    @ColorInt
    public static int getBarColor(Context context) {
        Context mContext = context;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = mContext.getSharedPreferences("secure_browser", 0);
        boolean isDarkMode = prefs != null ? prefs.getBoolean("is_dark_mode_enabled", false) : false;
        if (isDarkMode) {
            return ContextCompat.getColor(mContext, R.color.bg_browser_bar_dark);
        } else {
            return ContextCompat.getColor(mContext, R.color.bg_browser);
        }
    }


    /**
     * Browser favicon directories
     */
    public static String getFaviconTempDir() {
        // FavIconCache writes encoded icons here before renaming them into getFaviconDir(). Both
        // paths share the "safe_browser" parent, so the rename stays inside one directory tree.
        return Environment.getExternalStorageDirectory() + File.separator + "safe_browser" + File.separator + "favicons_temp";
    }

    public static String getFaviconDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "safe_browser" + File.separator + "favicons";
    }

    public static void createShortcut(Context context) {

        // Below API 26 the legacy launcher broadcast is used; from 26 on, pinning goes through
        // ShortcutManagerCompat.
        if (Build.VERSION.SDK_INT < 26) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

            // 快捷方式的标题
            shortcut.putExtra("duplicate", true);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.title_secure_browser));

            // 快捷方式的图标
            Context ctx = context.getApplicationContext();
            Parcelable icon = Intent.ShortcutIconResource.fromContext(ctx, R.drawable.ic_safebrowser_shortcut);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            // 快捷方式的动作
            Class<?> cls = LandingActivity2.class;

            Intent shortcutIntent = new Intent(context, cls);
            // These action and extra values match the API 26+ branch, so both kinds of shortcut
            // launch LandingActivity2 the same way.
            shortcutIntent.setAction("jump_feature");
            shortcutIntent.putExtra("from_ui", "Shortcut");
            shortcutIntent.putExtra("to_feature", "secure_browser");

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            context.sendBroadcast(shortcut);
        } else {
            // If the launcher cannot pin shortcuts, the method returns without doing anything.
            boolean isSupport = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
            if (isSupport) {

                Class<?> cls = LandingActivity2.class;

                Intent shortcutIntent = new Intent(context, cls);
                shortcutIntent.setAction("jump_feature");
                shortcutIntent.putExtra("from_ui", "Shortcut");
                shortcutIntent.putExtra("to_feature", "secure_browser");

                // "browser" is the shortcut id, so repeated requests refer to the same pinned
                // shortcut.
                ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "browser");
                IconCompat icon = IconCompat.createWithResource(context.getResources(), context.getPackageName(),
                        R.drawable.ic_safebrowser_shortcut);
                builder.setIcon(icon);
                builder.setShortLabel(context.getString(R.string.title_secure_browser));
                builder.setIntents(new Intent[]{shortcutIntent});

                ShortcutInfoCompat shortcutInfo = builder.build();
                Intent intent = new Intent(context, ShortcutReceiver.class);
                // A random request code keeps each PendingIntent distinct. FLAG_IMMUTABLE is
                // required for PendingIntents on API 31 and later.
                PendingIntent callBack = PendingIntent.getBroadcast(context, new Random().nextInt(), intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // The IntentSender fires the broadcast to ShortcutReceiver once the pin succeeds.
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, callBack.getIntentSender());
            }
        }
    }


}
