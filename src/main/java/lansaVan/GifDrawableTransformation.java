/*
 * Applies a bitmap transformation to an animated GIF. It runs the transformation once on the first
 * frame, then gives the GifDrawable both the transformation and its result so later frames can use
 * them. The same resource is returned with its drawable changed in place. Cache key, equality and
 * hash all delegate to the wrapped transformation, so two instances that wrap equal
 * transformations count as equal.
 */
package lansaVan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

/**
 * A resource transformation that applies a bitmap {@link Transformation} to the frames of
 * an {@link GifDrawable}.
 */
public final class GifDrawableTransformation implements Transformation<GifDrawable> {
  public final Transformation<Bitmap> wrapped;

  /**
   * @param wrapped The wrapped transformation.
   * @throws NullPointerException If wrapped is {@code null}.
   */
  public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
    if (wrapped == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.wrapped = wrapped;
  }

  @Override
  @NonNull
  public Resource<GifDrawable> transform(@NonNull android.content.Context context,
      @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable gifDrawable = resource.get();
    // The first frame is wrapped with the app-wide pool so the wrapped transformation can take its
    // bitmaps from that pool and recycle into it.
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap firstFrame = gifDrawable.getFirstFrame();
    BitmapResource frameResource =
        new BitmapResource(firstFrame, bitmapPool);

    Resource<Bitmap> transformed = wrapped.transform(context, frameResource, outWidth,
        outHeight);
    // When the wrapped transformation hands back a different resource, the temporary wrapper
    // around the first frame is recycled. When it hands back the same one, that resource holds the
    // result and is kept.
    if (!frameResource.equals(transformed)) {
      frameResource.recycle();
    }

    Bitmap transformedFrame = transformed.get();
    // The transformed bitmap becomes the drawable's new first frame.
    gifDrawable.setFrameTransformation(wrapped,
        transformedFrame);
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only the wrapped transformation feeds the digest, so this wrapper adds nothing of its own to
    // the cache key.
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
      GifDrawableTransformation other = (GifDrawableTransformation) o;
      return wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
}
