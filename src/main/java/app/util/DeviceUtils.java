/*
 * Static helpers for an Android app that read device, package, network and process state, shape
 * the window's system bars through decor-view visibility flags and window flags, and build URIs
 * and intents for handing work to other apps. No instances are made; the only shared state is the
 * logger and the cached process name that getProcessName fills on first success. Several bar
 * helpers read the current decor flags first so light status and light navigation bar flags
 * survive a rewrite. startExternalIntent passes the intent through buildChooserIntent and then
 * startActivityLogged, which performs the actual launch.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.core.CrashReporter;
import app.core.Logger2;
import app.io.StreamUtils;

import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class DeviceUtils {
    /**
     * Shared logger used by every helper that swallows an exception and returns a fallback value
     * instead.
     */
    public static final Logger2 log = new Logger2(Logger2.xorDecode(""));
    /**
     * Cache for getProcessName, shared by all callers in the process; null means not resolved yet
     * or the last lookup failed, so the next call tries again.
     */
    public static String cachedProcessName = null;

    /**
     * Clearing the translucent status flag comes before setting the color, since a translucent
     * status bar does not show the color set here.
     */
    @Deprecated
    public static void setStatusBarColor(@NonNull Window window, @ColorInt int colorResId) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(colorResId);
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Goes through the application context so the service lookup does not depend on the
        // caller's context. The result is false when the service is missing or no network is
        // active.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Hides the navigation bar in immersive mode and lays the content out behind the system bars,
     * keeping the light status and navigation bar flags.
     */
    public static void setImmersiveMode(@NonNull Activity activity) {
        Window window = activity.getWindow();
        int visibility = window.getDecorView().getSystemUiVisibility();
        // The flags are built from scratch rather than OR'd into the current value, so any other
        // visibility flag already set is dropped; only the light bar flags are copied over below.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if ((visibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            // 如果当前状态栏是light模式 隐藏时需要加上此属性
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The light navigation bar flag only exists from API 26, so on older releases it is
        // neither read nor kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if ((visibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
                // 如果当前底部导航栏是light模式 隐藏时需要加上此属性
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Shows or hides the navigation bar, keeping the other system UI flags. */
    public static void setNavigationBarVisible(boolean visible, @NonNull Activity activity) {
        // Only the hide-navigation bit is toggled; every other visibility flag is written back
        // unchanged.
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags = visible ? flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
    }

    /** Shows or hides the status bar, keeping the other system UI flags. */
    public static void setStatusBarVisible(boolean visible, @NonNull Activity activity) {
        // Only the fullscreen bit is toggled, so the navigation bar and light-bar state stay as
        // they were.
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags = visible ? flags & ~View.SYSTEM_UI_FLAG_FULLSCREEN : flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Reads the layout direction from the resource configuration, so it follows the current
     * locale's direction rather than any view's setting.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Display.getSize reports the area available to the app, which can be smaller than the
     * physical display when system decorations take space.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point screenSize = new Point();
        d.getSize(screenSize);
        return screenSize;
    }

    /**
     * Reaches the hidden system properties class through reflection; any failure (class, method or
     * invocation) is logged and null is returned.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String systemProperties = "android.os.SystemProperties";
        String property = null;
        try {
            Class<?> c = Class.forName(systemProperties);
            Method get = c.getMethod("get", String.class);
            property = (String) get.invoke(null, propName);
        } catch (Exception e) {
            log.error(null, e);
        }
        return property;
    }

    /**
     * Exact string match against the persisted tree grant for the primary volume's Android/data
     * folder, in its URL-encoded form; a grant on a parent or child tree does not count.
     */
    public static boolean hasExternalStorageTreeAccess(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        for (UriPermission uriPermission : contentResolver.getPersistedUriPermissions()) {
            if ("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(uriPermission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For an Activity the answer comes from the live display size, so equal sides give
     * ORIENTATION_SQUARE; other contexts fall back to the configuration's orientation value.
     */
    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public static int getOrientation(Context context) {
        int orientation;
        if (context instanceof Activity) {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            if (d.getWidth() == d.getHeight()) {
                orientation = Configuration.ORIENTATION_SQUARE;
            } else {
                orientation = d.getWidth() < d.getHeight() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
            }
        } else {
            orientation = context.getResources().getConfiguration().orientation;
        }
        return orientation;
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter state is shared between
     * threads.
     */
    public static String formatDate(long time) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Without the query-all-packages permission, a launcher-style MAIN intent scoped to the
     * package is tried first; a match returns true, otherwise the getPackageInfo lookup below
     * still runs. A SecurityException is logged and reported to the crash reporter and counts as
     * not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        if (ContextCompat.checkSelfPermission(context, "android.permission.QUERY_ALL_PACKAGES") != PackageManager.PERMISSION_GRANTED) {
            PackageManager manager = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.setPackage(packageName);
            List<ResolveInfo> cores = manager.queryIntentActivities(mainIntent, 0);
            if (!cores.isEmpty()) {
                return true;
            }
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null)
            return false;
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            log.error(null, e);
            CrashReporter.getInstance().recordError(e);
            return false;
        }
        return true;
    }

    /**
     * Picks the FileProvider path on API 26 and above, and a plain file URI below that.
     */
    public static Uri getFileUri(Context context, File file) {
        boolean newApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        return buildFileUri(context, file, newApi);
    }

    public static String getCountryCode(Context context) {
        if (!TextUtils.isEmpty(null)) {
            log.debug("Return fake region: " + null);
            return null;
        }
        // The network country is only used when the SIM reports a country too; any value found is
        // upper-cased. Without one, the default locale's country is returned, which may be empty.
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String region = null;
        if (tm != null && !TextUtils.isEmpty(tm.getSimCountryIso())) {
            String areaFromMCC = tm.getNetworkCountryIso();
            if (!TextUtils.isEmpty(areaFromMCC)) {
                region = areaFromMCC.toUpperCase();
            }
        }
        if (!TextUtils.isEmpty(region))
            return region;
        Locale locale = Locale.getDefault();
        return locale.getCountry().toUpperCase();
    }

    /**
     * Matches case-insensitively against the permissions declared by this app's own package, not
     * against whether they were granted.
     */
    public static boolean hasRequestedPermission(FragmentActivity activity, String permission) {
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] permissions = packageInfo.requestedPermissions;
        for (String permission1 : permissions) {
            if (permission1.equalsIgnoreCase(permission))
                return true;
        }
        return false;
    }

    /**
     * Returns null when the package is not found or the label cannot be loaded; the failure is
     * logged as a warning only.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String appName = null;
        try {
            appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            log.warn(null, e);
        }
        return appName;
    }

    /**
     * The new clip replaces whatever is on the primary clipboard; the label describes the clip and
     * is not the pasted text.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Screen width in dp; in landscape the larger of width and height.
     */
    public static float getScreenWidthDp(Context context) {
        // In landscape the larger side is used, so a configuration of 800 by 400 dp reports 800;
        // in any other orientation screenWidthDp is returned as is. A null configuration gives 0.
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return 0;
        }
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.max(configuration.screenWidthDp, configuration.screenHeightDp)
                : configuration.screenWidthDp;
    }

    /**
     * The light navigation flag is set or cleared only on API 26 and above; older releases get
     * only the color.
     */
    public static void setNavigationBarColor(@NonNull Window window, @ColorInt int colorResId, boolean isLight) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(colorResId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flags = window.getDecorView().getSystemUiVisibility();
            if (isLight) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Whether this process is foreground or visible; foreground services count too when requested.
     */
    @SuppressLint("InlinedApi")
    public static boolean isAppInForeground(boolean isIsolatedApp) {
        // getMyMemoryState fills in this process's own importance, so no permission or process
        // list is needed. When the flag is true, a process whose importance is foreground service
        // also counts as in the foreground.
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        if (isIsolatedApp) {
            return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        } else {
            return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        }
    }

    /**
     * Window-level fullscreen is always added; the layout attributes are only changed and written
     * back when the caller asks for it and the device runs API 28 or newer.
     */
    public static void setFullscreenWithCutout(boolean fullscreenLayout, @NonNull Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (fullscreenLayout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            androidx.core.text.whhQzVhJ_2.gngQmHsr(lp);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Returns null, after logging, when the package is not installed; versionCode is the legacy
     * int field of PackageInfo.
     */
    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.versionCode = pi.versionCode;
            versionInfo.versionName = pi.versionName;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            log.error(null, e);
        }
        return null;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name; when it is missing the fallback is 25 dp
        // scaled by density, so a density of 2.75 gives 68 px (68.75 truncated).
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            final int default_height = 25; // default value: 25dip
            statusBarHeight = (int) (default_height * density);
        }
        return statusBarHeight;
    }

    /**
     * 使用 PackageManager 解析下载完成的 APP 信息
     */
    public static ApkInfo getApkInfo(PackageManager pm, File apk) {
        // Returns null when the package manager cannot parse the archive. The resulting ApkInfo
        // describes the file on disk, not any installed copy.
        String apkPath = apk.getAbsolutePath();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null)
            return null;
        final ApplicationInfo appInfo = packageInfo.applicationInfo;
        // the archive's paths are needed to load its label
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        ApkInfo pkgInfo = new ApkInfo();
        pkgInfo.appName = appInfo.loadLabel(pm).toString();
        pkgInfo.versionName = packageInfo.versionName;
        pkgInfo.packageName = packageInfo.packageName;
        pkgInfo.versionCode = packageInfo.versionCode;
        return pkgInfo;
    }

    /**
     * Clears the translucent status flag before applying the color, the same steps the deprecated
     * setter takes.
     */
    public static void setStatusBarColorCompat(@NonNull Window window, @ColorInt int colorResId) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(colorResId);
    }

    /**
     * Streams the input once in 1024-byte chunks and feeds each chunk to both digests, so the file
     * is read only once. The pair holds the hex of the first digest and then the SHA-1 hex. A read
     * or algorithm failure is logged and gives null. The stream is not closed here, so the caller
     * must close it.
     */
    public static Pair computeHashes(FileInputStream fis) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                digest.update(buffer, 0, len);
                sha1.update(buffer, 0, len);
            }
            final byte[] digestBytes = digest.digest();
            final byte[] sha1Bytes = sha1.digest();
            return new Pair<String, String>(HexUtils.toHex(digestBytes), HexUtils.toHex(sha1Bytes));
        } catch (NoSuchAlgorithmException | IOException e) {
            log.error(null, e);
        }
        return null;
    }

    /**
     * Any lookup or loading failure is logged as a warning and gives null instead of an icon.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0); // 获得应用信息
            return pi.applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            log.warn(null, e);
        }
        return null;
    }

    /**
     * Starts the intent in an app other than this one.
     */
    @RequiresPermission
    public static boolean startExternalIntent(@NonNull Context context, @NonNull Intent intent, String chooserTitle) {
        // This app's own package is always denied, so the intent can only land in another app. A
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The result is
        // false when no other app matches or the launch throws, for example when no activity is
        // found.
        Intent finalIntent = buildChooserIntent(context, intent, chooserTitle, new HashSet<String>() {{
            add(context.getPackageName());
        }});
        if (finalIntent != null) {
            if (!(context instanceof Activity)) {
                finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                startActivityLogged(context, finalIntent);
                return true;
            } catch (Exception e) {
                log.error(null, e);
            }
        }
        return false;
    }

    /**
     * The fraction is clamped to 0..1 and scaled to the music stream's maximum and truncated, so a
     * maximum of 15 and 0.5 give 7. Flags 0 means no volume UI is shown; a SecurityException is
     * only logged.
     */
    public static void setVolumeFraction(Context context, float fraction) {
        if (fraction < 0) {
            fraction = 0;
        }
        if (fraction > 1) {
            fraction = 1;
        }
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final int current = (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * fraction);
        try {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        } catch (SecurityException e) {
            log.error(null, e);
        }
    }

    /**
     * @return package names of the installed home launchers
     */
    @RequiresPermission
    public static HashSet getLauncherPackages(Context context) {
        // A set is used so a package with several home activities is listed once.
        HashSet<String> packages = new HashSet<>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            packages.add(resolveInfo.activityInfo.packageName);
        }
        return packages;
    }

    /**
     * Like setImmersiveMode, the flags are rebuilt from scratch; with fullscreen false only
     * LAYOUT_STABLE stays, which removes the layout-behind-bars flags, plus any light bar flags
     * carried over below.
     */
    public static void setLayoutStable(boolean fullscreen, @NonNull Activity activity) {
        int flags;
        if (fullscreen) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // keep the current light bar flags
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((visibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            // 如果当前状态栏是light模式 隐藏时需要加上此属性
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if ((visibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
                // 如果当前底部导航栏是light模式 隐藏时需要加上此属性
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Returns the intent itself when the default handler is an allowed app, otherwise a chooser
     * that excludes the components of the denied packages.
     * Returns null if there is no matched component.
     */
    @RequiresPermission
    public static Intent buildChooserIntent(@NonNull Context context, @NonNull Intent intent, String chooserTitle,
                                            @NonNull HashSet intentDeniedPackages) {
        context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        final List<Intent> ints = new ArrayList<>();
        final HashSet<ComponentName> deniedPackages = new HashSet<>();
        final HashSet<String> allowPackages = new HashSet<>();
        // Each matching activity is sorted by package: denied packages add their component to the
        // exclusion list, and all others are recorded as allowed.
        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo entry : resolveInfoList) {
            if (intentDeniedPackages.contains(entry.activityInfo.packageName)) {
                deniedPackages.add(new ComponentName(entry.activityInfo.packageName, entry.activityInfo.name));
            } else {
                Intent intentFinal = new Intent(intent);
                intentFinal.setPackage(entry.activityInfo.packageName);
                intentFinal.setComponent(new ComponentName(entry.activityInfo.packageName, entry.activityInfo.name));
                allowPackages.add(entry.activityInfo.packageName);
                ints.add(intentFinal);
            }
        }
        final ResolveInfo systemResolve = packageManager.resolveActivity(intent, 0);
        // No default resolution, or every match belonging to a denied package, gives null, so
        // callers treat null as nothing to launch.
        if (systemResolve == null || allowPackages.isEmpty()) {
            return null;
        }
        try {
            // If the default resolution is an allowed package, the original intent is returned
            // untouched. Otherwise a chooser is built that hides the denied components. For
            // example, with only this app denied and another app set as the default, the plain
            // intent comes back.
            if (allowPackages.contains(systemResolve.activityInfo.packageName)) {
                return intent;
            } else {
                final Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
                chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, deniedPackages.toArray(new ComponentName[0]));
                return chooserIntent;
            }
        } catch (Exception e) {
            log.error(null, e);
        }
        return null;
    }

    /**
     * Build Uri from file path
     *
     * @param newApi whether to build the Uri through the FileProvider
     * @param file   文件
     */
    @Nullable
    public static Uri buildFileUri(Context context, File file, boolean newApi) {
        // A null file gives null before any context use, so the context may be anything in that
        // case.
        if (file == null)
            return null;
        if (newApi) {
            String packageName = context.getPackageName();
            // The authority is the app's package name plus a fixed suffix, and it must match a
            // provider declared by the app; FileProvider.getUriForFile throws
            // IllegalArgumentException for a file outside that provider's configured paths.
            String authorities = packageName + ".core.fileProvider";
            return FileProvider.getUriForFile(context, authorities, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Sets the margins when the view has margin layout params.
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        // Views whose layout params are not margin params are left untouched with no error.
        // requestLayout is needed because changing the params object in place does not trigger a
        // new layout.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Lays the content out behind translucent status and navigation bars,
     * keeping the light status and navigation bar flags.
     */
    public static void setTransparentSystemBars(@NonNull Activity activity) {
        // Same flag rebuild as setImmersiveMode but without hiding the navigation bar; the
        // translucent window flags are added afterwards so content shows under both bars.
        Window window = activity.getWindow();
        int visibility = window.getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if ((visibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            // 如果当前状态栏是light模式 隐藏时需要加上此属性
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if ((visibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
                // 如果当前底部导航栏是light模式 隐藏时需要加上此属性
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // the edge of status and nav -> translucent
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * @param context used for the fallback lookup through the running processes
     */
    public static String getProcessName(Context context) {
        // Any non-null cached value, even one from the fallback path, is returned without reading
        // anything again.
        if (cachedProcessName != null) {
            return cachedProcessName;
        }
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), StandardCharsets.ISO_8859_1));
            StringBuilder processName = new StringBuilder();
            int c;
            // read() returns 0 at the NUL that ends the first cmdline argument and -1 at end of
            // file, so the loop keeps only the process name. ISO-8859-1 maps each byte to one
            // char.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            cachedProcessName = processName.toString();
        } catch (IOException e) {
            log.error(null, e);
            cachedProcessName = null;
        } finally {
            StreamUtils.closeQuietly(cmdlineReader);
        }
        // An empty or failed read falls back to scanning the running processes for this pid; when
        // nothing matches, the cache stays empty or null and the next call tries again.
        if (TextUtils.isEmpty(cachedProcessName)) {
            log.warn("Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!", null);
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                        if (processInfo.pid == pid) {
                            cachedProcessName = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        }
        return cachedProcessName;
    }

    /**
     * Converts a Drawable to a Bitmap.
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap directly instead of drawing into a new one.
        if (drawable == null) { // Don't do anything without a proper drawable
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        // Drawables without an intrinsic size, which report -1 or 0, give null instead of a
        // bitmap.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the whole bitmap before drawing, or the drawable paints into
            // whatever bounds it had before.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Turns the light status bar flag on or off.
     */
    public static void setLightStatusBarMode(Window window, boolean isLightMode) {
        // Only the light status bar bit changes; all other visibility flags are written back as
        // read.
        View decor = window.getDecorView();
        if (isLightMode) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 获取文件名称
     */
    @WorkerThread
    public static String getFileName(@NonNull Context context, Uri uri) {
        // A null URI gives null. Schemes other than file and content also fall through to null.
        if (uri == null)
            return null;
        String fileName = null;
        // For a file URI the name is taken from disk with its extension removed, and only if the
        // file exists; otherwise null is returned right away.
        if (FileUtils.isFileUri(uri)) {
            String path = uri.getPath();
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    return FileUtils.removeExtension(file.getName());
                }
            }
            return null;
        }
        // For a content URI the provider's display name is returned as given, extension included.
        // A missing column or empty cursor leaves null, and query failures are logged.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (columnIndex >= 0) {
                        fileName = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
                log.error(null, e);
            } finally {
                StreamUtils.closeQuietly(cursor);
            }
        }
        return fileName;
    }

    /**
     * Writes a fixed debug log line first, then does nothing for a null intent. Exceptions from
     * startActivity reach the caller.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Plain holder filled by getApkInfo from an archive's manifest data and label.
     */
    public static final class ApkInfo {
        public String appName;
        public String versionName;
        public String packageName;
        public int versionCode;
    }

    /**
     * 本机版本号信息
     */
    public static final class VersionInfo {
        public String versionName;
        public int versionCode;
    }
}
