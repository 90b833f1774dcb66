package lansaVan;

import androidx.annotation.Nullable;

import gifdecoder.FrameDecoder;

import pool.ArrayPool;
import pool.BitmapPool;

/**
 * 为 GIF 解码器提供位图池和可空的数组池
 */
public final class GifDecodeResult implements FrameDecoder.BitmapProvider {

  public final BitmapPool gifHolder;

  /**
   * This pool may be null, so every use must handle its absence.
   */
  @Nullable
  public final ArrayPool nullableBuffer;

  public GifDecodeResult(BitmapPool gifHolder, @Nullable ArrayPool nullableBuffer) {
    this.gifHolder = gifHolder;
    this.nullableBuffer = nullableBuffer;
  }
}
