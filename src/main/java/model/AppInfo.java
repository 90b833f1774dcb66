/*
 * Describes an installed app for list screens and serves as its own image cache key. Equality,
 * hash and the disk cache key all come from packageName alone, so changing label, version or path
 * never splits one app into two entries.
 */
package model;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import handler.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * An installed app as the app lists show it: package, label, version, install time and
 * installer, and the path its cached sizes are keyed by. Its icon loads through Glide by package.
 */
public final class AppInfo implements CacheKey {
    public final String packageName;
    public String label;
    public String versionName;
    public long firstInstallTime;
    public String installerPackageName;
    public String path;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Reads the label from the package manager; a package that is not installed keeps its
     * package name as label.
     */
    public void load(Context context) {
        // Only the label is read here; versionName, firstInstallTime, installerPackageName and
        // path keep whatever the caller set.
        PackageManager pm = context.getPackageManager();
        try {
            label = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            label = packageName;
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashing just the package name in the cache key charset makes every instance for one
        // package share a single disk cache entry.
        messageDigest.update(packageName.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AppInfo && Objects.equals(packageName, ((AppInfo) obj).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
