package app.cache.key;

import handler.CacheKey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Objects;

import encoding.Charsets;

/**
 * Cache key identified by package name alone; lastModified and versionNumber affect neither digest
 * nor hash.
 */
public final class PackageKey implements CacheKey {
    public String packageName;
    public long lastModified;
    public long versionNumber;

    @Override // handler.CacheKey
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // A null package name adds no bytes to the digest.
        String str = this.packageName;
        if (str != null) {
            messageDigest.update(str.getBytes(Charsets.CHARSET));
        }
    }

    public final boolean equals(Object obj) {
        return (obj instanceof PackageKey) && (this == obj || Objects.hashCode(this.packageName) == obj.hashCode());
    }

    @Override // handler.CacheKey
    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * Matches the null-tolerant hash of packageName, so a null name hashes to 0.
     */
    public final int hashCode() {
        return Objects.hashCode(this.packageName);
    }
}
