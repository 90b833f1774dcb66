/*
 * Glide key for items whose cached icon is looked up by file path.
 */
package handler;

import com.bumptech.glide.load.Key;

/**
 * Glide cache key of an item shown with the icon of the file at its path.
 */
public interface DigestItem extends Key {
    String getPath();
}
