/*
 * Glide cache key for an app, identified by its package name. The disk-cache digest, hashCode and
 * equals all depend only on packageName. So two keys with the same package but different
 * lastModified or versionNumber count as the same key, and the same image is cached for both.
 */
package app.cache.key;

import handler.CacheKey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class PackageKey implements CacheKey {
    public String packageName;
    public long lastModified;
    public long versionNumber;

    @Override // com.bumptech.glide.load.Key
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        String str = this.packageName;
        if (str != null) {
            // Key.CHARSET is Glide's UTF-8 charset. A null package name adds nothing to the
            // digest.
            messageDigest.update(str.getBytes(Key.CHARSET));
        }
    }

    public final boolean equals(Object obj) {
        // Equality is decided by comparing the other key's hashCode with the hash of this key's
        // package name, not by comparing the names themselves.
        return (obj instanceof PackageKey) && (this == obj || Objects.hashCode(this.packageName) == obj.hashCode());
    }

    @Override // com.bumptech.glide.load.Key
    public final String getPackageName() {
        return this.packageName;
    }

    public final int hashCode() {
        return Objects.hashCode(this.packageName);
    }
}
