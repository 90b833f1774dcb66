/*
 * Cache key for a package name, with seed 0. The package name alone drives equality, hashCode and
 * the bytes fed into a MessageDigest for disk caching, so keys for the same package resolve to one
 * entry.
 */
package app.cachekey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class PackageCacheKey extends CacheKey implements handler.CacheKey {
    public ArrayList entries = new ArrayList();
    public final String packageName;

    public PackageCacheKey(String str) {
        super(0);
        this.packageName = str;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the package name's bytes in Glide's Key.CHARSET feed the digest, and a null name
        // leaves the digest untouched.
        String str = this.packageName;
        if (str != null) {
            messageDigest.update(str.getBytes(Key.CHARSET));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageCacheKey)) {
            return false;
        }
        return Objects.equals(this.packageName, ((PackageCacheKey) obj).packageName);
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.packageName);
    }
}
