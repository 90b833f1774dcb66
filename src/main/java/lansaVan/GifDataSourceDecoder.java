package lansaVan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import bitmap.FrameBitmapResource;

import engine.DataResource;

import gifdecoder.FrameDecoder;

import java.io.IOException;

import load.Options;
import load.ResourceDecoder;

import pool.BitmapPool;

/**
 * 从 GIF 解码器取出下一帧，包装成位图资源
 */
public final class GifDataSourceDecoder implements ResourceDecoder<FrameDecoder, Bitmap> {

  public final BitmapPool bitmapPool;

  public GifDataSourceDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(@NonNull FrameDecoder source, @NonNull Options options) throws IOException {
    // Every frame decoder is accepted, whatever the options.
    return true;
  }

  @Override
  public DataResource<Bitmap> decode(@NonNull FrameDecoder source, int width, int height,
      @NonNull Options options) throws IOException {
    // Each call moves the decoder on by one frame and ignores width and height. The bitmap is
    // wrapped with the pool.
    Bitmap bitmap = source.getNextFrame();
    return FrameBitmapResource.obtain(bitmap, bitmapPool);
  }
}
