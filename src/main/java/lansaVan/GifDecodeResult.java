/*
 * Supplies a GIF decoder with its bitmaps and scratch arrays. Bitmaps always come from gifHolder
 * and go back to it. Byte and int arrays are pooled only when nullableBuffer was given, and the
 * same null check governs both getting and releasing them.
 */
package lansaVan;

import androidx.annotation.Nullable;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 为 GIF 解码器提供位图池和可空的数组池
 */
public final class GifDecodeResult implements GifDecoder.BitmapProvider {

  public final BitmapPool gifHolder;

  @Nullable
  public final ArrayPool nullableBuffer;

  public GifDecodeResult(BitmapPool gifHolder, @Nullable ArrayPool nullableBuffer) {
    this.gifHolder = gifHolder;
    this.nullableBuffer = nullableBuffer;
  }

  @NonNull
  @Override
  public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
    // getDirty may return a reused bitmap that still holds old pixels, so the decoder must
    // overwrite every pixel it shows.
    return gifHolder.getDirty(width, height, config);
  }

  @Override
  public void release(@NonNull Bitmap bitmap) {
    gifHolder.put(bitmap);
  }

  // Without an array pool each buffer is a fresh array and released buffers are left to the GC.
  @NonNull
  @Override
  public byte[] obtainByteArray(int size) {
    return nullableBuffer == null ? new byte[size] : nullableBuffer.get(size, byte[].class);
  }

  @Override
  public void release(@NonNull byte[] bytes) {
    // This null check makes release do nothing when there is no pool, which matches the plain
    // arrays handed out above.
    if (nullableBuffer != null) {
      nullableBuffer.put(bytes);
    }
  }

  @NonNull
  @Override
  public int[] obtainIntArray(int size) {
    // Int arrays follow the same rule as byte arrays. When pooled, the array may be longer than
    // the requested size.
    return nullableBuffer == null ? new int[size] : nullableBuffer.get(size, int[].class);
  }

  @Override
  public void release(@NonNull int[] array) {
    if (nullableBuffer != null) {
      nullableBuffer.put(array);
    }
  }
}
