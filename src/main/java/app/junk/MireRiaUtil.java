/*
 * Provides static helpers for junk scanning. They label and compute APK install state, delete a
 * file, a directory tree or a directory's direct children, walk path templates whose segments may
 * be regular expressions, and find APK files down to a fixed depth. splitPath turns a template
 * into segments; collectPaths and matchesPath then walk from a starting File, one segment per
 * call, collecting every match or stopping at the first. Failed deletions are logged rather than
 * thrown.
 */
package app.junk;

import app.backup.model.TimedName;
import app.cachekey.StringCacheKey;
import app.core.Logger2;
import app.patterns.AppTrafficInfo;
import app.text.StringBuilderFactory;
import app.util.DeviceUtils.ApkInfo;
import app.util.FileUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class MireRiaUtil {

    public static final Logger2 logger = Logger2.forClass(MireRiaUtil.class);

    public MireRiaUtil() {
        throw new IllegalStateException("MireRiaUtil should not be instantiated");
    }

    public static String getStateText(Context context, StringCacheKey item) {
        if (item.state == -1) {
            return context.getString(R.string.broken);
        }
        if (item.state == 0) {
            return context.getString(R.string.installed);
        }
        if (item.state == 1) {
            return context.getString(R.string.not_installed);
        }
        if (item.state == 2) {
            return context.getString(R.string.new_version);
        }
        // Any state outside -1 to 2 is logged as an error and shown as not installed.
        String errorMessage = "Unknown ApkJunkItem state, state: " + item.state;
        logger.error(errorMessage, null);
        return context.getString(R.string.not_installed);
    }

    public static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        // Directories go through FileUtils.deleteRecursively and plain files through File.delete.
        // A missing file is a no-op.
        if (file.isDirectory()) {
            if (!FileUtils.deleteRecursively(file)) {
                logger.error("Fail to delete dir, path: " + file.getAbsolutePath(), null);
            }
        } else {
            if (!file.delete()) {
                logger.error("Fail to delete file, path: " + file.getAbsolutePath(), null);
            }
        }
    }

    // Segments starting with ">_<" are regex patterns and are kept apart; plain segments are joined.
    public static ArrayList splitPath(String path) {
        String[] names = path.split("/");
        int length = names.length;
        ArrayList paths = new ArrayList(length);
        StringBuilder buffer = null;
        for (int i = 0; i < length; i++) {
            String name = names[i];
            if (name.length() <= 0) {
                continue;
            }
            if (name.startsWith(">_<")) {
                // TextUtils.isEmpty treats a null buffer as empty, so a marker segment with no
                // pending plain text adds only itself.
                if (!TextUtils.isEmpty(buffer)) {
                    paths.add(buffer.toString());
                    buffer = null;
                }
                paths.add(name);
            } else {
                if (buffer == null) {
                    buffer = new StringBuilder();
                }
                buffer.append(name).append(File.separator);
            }
            // String.split drops trailing empty pieces, so the continue above never skips the last
            // element, and any buffered plain text is flushed here.
            if (i == length - 1 && !TextUtils.isEmpty(buffer)) {
                paths.add(buffer.toString());
            }
        }
        return paths;
    }

    /**
     * file is taken to match segments[index]. Each call moves one segment deeper and adds file's
     * absolute path once the last segment is reached. Missing files end their branch without
     * adding anything.
     */
    public static void collectPaths(File file, ArrayList segments, int index, ArrayList result) {
        if (!file.exists()) {
            return;
        }
        // Example: for segments ["/sdcard/", ">_<cache.*"] starting with /sdcard at index 0,
        // segment 1 is a pattern, so each child such as cacheA recurses with index 1, where 1 >=
        // size-1 adds its path.
        if (index >= segments.size() - 1) {
            result.add(file.getAbsolutePath());
            return;
        }
        ++index;
        String segment = (String) segments.get(index);
        if (segment.contains(">_<")) {
            // Removing the marker leaves the regex, which Pattern.matches tests against each
            // child's whole name. For example, ".*\.log" matches "a.log" but not "a.log.bak".
            String pattern = segment.replace(">_<", "");
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        if (Pattern.matches(pattern, child.getName())) {
                            collectPaths(child, segments, index, result);
                        }
                    }
                }
            }
        } else {
            // A plain segment such as "a/b/" can hold several levels, and new File resolves them
            // all in one step.
            File newFile = new File(file, segment);
            collectPaths(newFile, segments, index, result);
        }
    }

    // 0: installed, 1: not installed, 2: the APK is newer than the installed version
    public static int getInstallState(Context context, ApkInfo info) {
        PackageManager pm = context.getPackageManager();
        // Without a PackageManager, the APK is reported as not installed.
        if (pm == null) {
            return 1;
        }
        try {
            PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
            // An APK versionCode of 0 or less never counts as newer. APK 12 against installed 10
            // gives 2, while 10 against 12, or equal codes, give 0.
            if (info.versionCode > 0 && info.versionCode > pi.versionCode) {
                return 2;
            }
            return 0;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the package is not found on the device, giving 1.
        return 1;
    }

    public static void deleteChildren(File file) {
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        // Only direct children are removed, with File.delete, which fails on non-empty
        // subdirectories. Each failure is logged and the loop goes on.
        for (File child : children) {
            if (!child.delete()) {
                logger.error(StringBuilderFactory.appendAbsolutePath(child,
                        new StringBuilder("Fail to delete file, path: ")), null);
            }
        }
    }

    /**
     * Walks segments the same way as collectPaths but returns true as soon as one branch reaches
     * the last segment. A missing file, or a pattern segment under a non-directory or empty
     * directory, gives false.
     */
    public static boolean matchesPath(File file, ArrayList segments, int index) {
        if (!file.exists()) {
            return false;
        }
        if (index >= segments.size() - 1) {
            return true;
        }
        ++index;
        String segment = (String) segments.get(index);
        if (segment.startsWith(">_<")) {
            String pattern = segment.replace(">_<", "");
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        if (Pattern.matches(pattern, child.getName())
                                && matchesPath(child, segments, index)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            File childFile = new File(file, segment);
            return matchesPath(childFile, segments, index);
        }
    }

    public static void scanApkFiles(File[] files, AppTrafficInfo listener, int depth) {
        // Depth stops at 3, so a call with depth 0 examines the given files plus two nested
        // directory levels.
        if (depth >= 3 || files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            // Cancellation is checked before each entry. A break inside a nested call ends only
            // that level, and the parent checks again on its next entry.
            if (listener.isCancelled()) {
                break;
            }
            if (file.isDirectory()) {
                scanApkFiles(file.listFiles(), listener, depth + 1);
            } else if (file.getName().endsWith(".apk")) {
                // Each file whose name ends in ".apk" (case-sensitive) is reported to the listener
                // with its path and file.length().
                TimedName timedName = new TimedName(file.getAbsolutePath(), file.length());
                logger.debug(StringBuilderFactory.appendAbsolutePath(file, new StringBuilder("path: ")));
                listener.onApkFound(timedName);
            }
        }
    }
}
