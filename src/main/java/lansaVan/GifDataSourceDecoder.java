/*
 * Wraps whatever frame a Glide GifDecoder yields next in a pooled Bitmap resource, so a decoder
 * can be fed through Glide's decode pipeline like any other source.
 */
package lansaVan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

/**
 * 从 GIF 解码器取出下一帧，包装成位图资源
 */
public final class GifDataSourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {

  public final BitmapPool bitmapPool;

  public GifDataSourceDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(@NonNull GifDecoder source, @NonNull Options options) throws IOException {
    // Every decoder source is accepted without inspection, so nothing is rejected before decode.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(@NonNull GifDecoder source, int width, int height,
      @NonNull Options options) throws IOException {
    // The frame comes from the decoder's current position, and width and height are not passed on,
    // so the bitmap keeps the decoder's frame size.
    Bitmap bitmap = source.getNextFrame();
    // The wrapper returns the bitmap to bitmapPool when the resource is recycled.
    return BitmapResource.obtain(bitmap, bitmapPool);
  }
}
