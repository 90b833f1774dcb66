/*
 * Cache key for an app entry that carries package metadata. Two entries are equal when package
 * name and flags both match, and hashCode combines the same two fields. The disk cache digest uses
 * only the package name.
 */
package model;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import handler.CacheKey;

public final class JunkNotification implements CacheKey {

    //包名
    public final String packageName;
    public int versionCode;
    public String label;
    public int width;
    public int height;
    public String iconPath;
    public int flags;
    public long timestamp;

    public JunkNotification(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object ob) {
        if (!(ob instanceof JunkNotification)) {
            return false;
        } else {
            JunkNotification other = (JunkNotification)ob;
            String otherPackName = other.packageName;
            return packageName.equals(otherPackName) && flags == other.flags;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal entries always hash alike.
        return packageName.hashCode() * 31 + flags;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest2) {
        // There is no null check, so a null packageName throws here. Entries that differ only in
        // flags feed the digest the same bytes.
        messageDigest2.update(packageName.getBytes(Key.CHARSET));
    }
}
