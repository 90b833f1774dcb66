/*
 * Cache key for a package that feeds only the package name into Glide's disk-cache digest, with a
 * DiffUtil callback for lists of these keys.
 */
package app.signature;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import handler.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class PackageKey implements CacheKey {

    public final String cacheName;
    public final String packageName;
    /**
     * Not final and not part of the digest, so changing it does not change the disk-cache key.
     */
    public long version;

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (packageName != null) {
            // A null package name adds nothing, so every such key gives the digest the same input.
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public PackageKey(String cache_name, String name, long version) {
        this.cacheName = cache_name;
        this.packageName = name;
        this.version = version;
    }

    public static final class PackageKeyDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            PackageKey oldKey = (PackageKey) oldItem;
            PackageKey newKey = (PackageKey) newItem;
            return Objects.equals(oldKey.packageName, newKey.packageName);
        }

        @Override
        public final boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // equals is not overridden here, so this is true only when both items are the same
            // instance.
            return ((PackageKey) oldItem).equals((PackageKey) newItem);
        }
    }
}
