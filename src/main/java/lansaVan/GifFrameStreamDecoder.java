/*
 * Decodes a GIF from an InputStream. handles sniffs the stream's header with the given parsers and
 * accepts it only when it is a GIF and animation is not disabled. decode reads the entire stream
 * into one byte array and passes it to the buffer decoder as a wrapped ByteBuffer. The whole file
 * is held in memory at once, and a read failure is logged and returns null instead of throwing.
 */
package lansaVan;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ResourceDecoder} that reads the whole {@link InputStream} into memory and hands the
 * bytes to a {@link ByteBuffer} based GIF decoder.
 */
public final class GifFrameStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
  public final List<ImageHeaderParser> headerParsers;

  public final ArrayPool arrayPool;
  public final ResourceDecoder<ByteBuffer, GifDrawable> bufferDecoder;

  /**
   * headerParsers arrives as a raw ArrayList, so its elements are not type-checked here.
   */
  public GifFrameStreamDecoder(ArrayList headerParsers,
      ByteBufferGifDecoder bufferDecoder, ArrayPool arrayPool) {
    this.headerParsers = headerParsers;
    this.bufferDecoder = bufferDecoder;
    this.arrayPool = arrayPool;
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options)
      throws IOException {
    // DISABLE_ANIMATION is tested first, so when it is set the header is never sniffed and the
    // stream is left unread.
    return !options.get(GifOptions.DISABLE_ANIMATION)
        && ImageHeaderParserUtils.getType(headerParsers, source, arrayPool)
          == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public Resource<GifDrawable> decode(@NonNull InputStream source, int width,
      int height, @NonNull Options options) throws IOException {
    // The stream is read in 16 KiB chunks. For example, a 40,000-byte stream whose reads each fill
    // the chunk takes reads of 16,384, 16,384 and 7,232 bytes before read returns -1.
    final int bufferSize = 16384;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
    byte[] data;
    try {
      int nRead;
      byte[] chunk = new byte[bufferSize];
      while ((nRead = source.read(chunk)) != -1) {
        buffer.write(chunk, 0, nRead);
      }
      buffer.flush();
      data = buffer.toByteArray();
    } catch (IOException e) {
      if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
        Log.w("StreamGifDecoder", "Error reading data from stream", e);
      }
      data = null;
    }
    // A null result tells the caller that the stream could not be read.
    if (data == null) {
      return null;
    }
    // wrap shares data without copying it, with position 0 and the limit at the data length.
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return bufferDecoder.decode(byteBuffer, width, height, options);
  }
}
