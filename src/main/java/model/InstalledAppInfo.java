/*
 * Describes an app in the permission manager and doubles as its image cache key. Identity, hash
 * and the disk cache key depend only on packageName. A null package adds nothing to the key,
 * hashes to 0 and equals another null.
 */
package model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import handler.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * An installed app in the permission manager: its label, package, and the sensitive permission
 * groups it asks for (a bit per group in permissionMask, each matching permission counted in
 * permissionCount). Its icon loads through Glide by package.
 */
public class InstalledAppInfo implements CacheKey {
    public final String name;
    public final String packageName;
    /**
     * Both start at 0, and nothing here sets them, so they hold only what callers add.
     */
    public int permissionMask;
    public int permissionCount;

    public InstalledAppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof InstalledAppInfo && Objects.equals(packageName, ((InstalledAppInfo) obj).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
