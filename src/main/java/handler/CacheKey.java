/*
 * Glide key for items whose cached icon is looked up by package name.
 */
package handler;

import com.bumptech.glide.load.Key;

/**
 * Glide cache key of an item shown with its app's icon: the package whose icon is loaded.
 */
public interface CacheKey extends Key {
    String getPackageName();
}
