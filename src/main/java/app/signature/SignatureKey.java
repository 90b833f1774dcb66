/*
 * Cache key holding a package name, cache name, version and variant. Only the package name enters
 * Glide's disk-cache digest, and its DiffUtil callback matches items by package name.
 */
package app.signature;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import handler.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class SignatureKey implements CacheKey {

    public final String cacheName;
    public final int variant;
    public final String packageName;
    public final int version;

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (packageName != null) {
            // Encoded with Glide's Key.CHARSET, so the same name always yields the same bytes;
            // version and variant do not affect the key.
            messageDigest.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public SignatureKey(String cache_name, String name, int version, int variant) {
        this.cacheName = cache_name;
        this.packageName = name;
        this.version = version;
        this.variant = variant;
    }

    public static final class SignatureKeyDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            SignatureKey oldKey = (SignatureKey) oldItem;
            SignatureKey newKey = (SignatureKey) newItem;
            // Two keys for the same package count as the same list item even if their version or
            // variant differ.
            return Objects.equals(oldKey.packageName, newKey.packageName);
        }

        @Override
        public final boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return ((SignatureKey) oldItem).equals((SignatureKey) newItem);
        }
    }
}
