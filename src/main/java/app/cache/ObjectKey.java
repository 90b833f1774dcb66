/*
 * Wraps any non-null object as a Glide key. Equality and hash code come from the object itself,
 * and the disk-cache digest uses the bytes of its toString text.
 */
package app.cache;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object t) {
        if (t == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.object = t;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the charset constant inherited from Key, so two objects with the same toString text
        // give the same digest even when equals tells them apart.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
