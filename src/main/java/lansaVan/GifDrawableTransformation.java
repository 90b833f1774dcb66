package lansaVan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import bitmap.FrameBitmapResource;

import engine.DataResource;

import java.security.MessageDigest;

import load.ResourceTransformation;

import pool.BitmapPool;

/**
 * A resource transformation that applies a bitmap {@link ResourceTransformation} to the frames of
 * an {@link AppTrafficInfo}.
 */
public final class GifDrawableTransformation implements ResourceTransformation<AppTrafficInfo> {
  public final ResourceTransformation<Bitmap> wrapped;

  /**
   * @param wrapped The wrapped transformation.
   * @throws NullPointerException If wrapped is {@code null}.
   */
  public GifDrawableTransformation(ResourceTransformation<Bitmap> wrapped) {
    if (wrapped == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.wrapped = wrapped;
  }

  @Override
  @NonNull
  public DataResource<AppTrafficInfo> transform(@NonNull com.bumptech.glide.zBFoikda context,
      @NonNull DataResource<AppTrafficInfo> resource, int outWidth, int outHeight) {
    AppTrafficInfo gifDrawable = resource.get();
    BitmapPool bitmapPool = com.bumptech.glide.whhQzVhJ_2.whhQzVhJ(context).gFLPeaTM;
    // Only the current frame is transformed here; the result is stored on the frame loader
    // together with the wrapped transformation.
    Bitmap firstFrame = gifDrawable.state.frameLoader.currentFrame;
    FrameBitmapResource frameResource =
        new FrameBitmapResource(firstFrame, bitmapPool);

    DataResource<Bitmap> transformed = wrapped.transform(context, frameResource, outWidth,
        outHeight);
    // The temporary frame resource is recycled only when the wrapped transformation returned a
    // different resource. When it returns the same one, recycling would release the bitmap still
    // in use.
    if (!frameResource.equals(transformed)) {
      frameResource.recycle();
    }

    Bitmap transformedFrame = transformed.get();
    gifDrawable.state.frameLoader.setFrameTransformation(wrapped,
        transformedFrame);
    // The drawable is changed in place, so the original resource is returned.
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hash depend on wrapped alone, matching the disk cache key, which is also built
    // only from wrapped.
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
