/*
 * Decodes images into bitmaps from file paths and from content, data and network URIs, and builds
 * thumbnails for image and video files. Scaled decoding first reads only the bounds, derives an
 * output size with computeTargetSize, picks a power-of-two sample size, decodes, then resizes
 * exactly if the result is still larger. Non-network URIs are read through an ImageSource, which
 * may be opened more than once, and are rotated by their EXIF orientation. Most failures are
 * logged or swallowed and returned as null.
 */
package app.util3;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

public final class ImageUtils {
  /**
   * Matches a data URI's scheme-specific part holding "base64," after an optional media type
   * ending in ';', e.g. "image/png;base64,AAAA".
   */
  public static final Pattern DATA_URI_PATTERN = Pattern.compile("^(?:.*;)?base64,.*");

  /**
   * Chooses by the top-level MIME type: images go through decodeFileScaled, videos through
   * ThumbnailUtils (File plus Size from API 29, MINI_KIND by path before that). Other types, a
   * missing file, an IOException or running out of memory all yield null.
   */
  public static Bitmap createThumbnail(int width, int height,
      String path, String mimeType) {
    try {
      String mainType = mimeType.split("/")[0];
      if ("image".equals(mainType)) {
        return decodeFileScaled(width, height, path);
      }
      else if ("video".equals(mainType)) {
        if (!TextUtils.isEmpty(path)) {
          File file = new File(path);
          if (file.exists() && file.isFile()) {
            if (Build.VERSION.SDK_INT >= 29) {
              try {
                return ThumbnailUtils.createVideoThumbnail(file, new Size(width, height), null);
              }
              catch (IOException ignored) {}
            }
            else return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
          }
        }
      }
    }
    catch (OutOfMemoryError ignored) {}
    return null;
  }

  /**
   * Decodes a InputStream and rotates the result by the angle read from its
   * EXIF data. Should be used with URIs.
   * @return The decoded result, or null if something bad occurred.
   */
  public static Bitmap decodeWithOrientation(UriSource imageSource, BitmapFactory.Options options) throws FileNotFoundException {
    InputStream mInputStream = null;
    try {
      // The stream is opened twice because reading the EXIF data consumes it, so a fresh stream is
      // needed for decoding.
      mInputStream = imageSource.openStream();
      int orientation = new ExifInterface(mInputStream).getRotationDegrees();
      mInputStream.close();
      mInputStream = imageSource.openStream();
      Bitmap result = BitmapFactory.decodeStream(mInputStream, null, options);
      // In bounds-only mode a null bitmap is normal, so only a failed pixel decode throws; neither
      // this method nor decodeUri catches this exception.
      if (mInputStream != null && result == null && !options.inJustDecodeBounds) {
        Log.w("ImageUtils", "ImageUtils#decodeStream(InputStream, Rect, Options)" +
          ": Image bytes cannot be decoded into a Bitmap");
        throw new UnsupportedOperationException("Image bytes cannot be decoded into a Bitmap.");
      }
      // Rotation applies only to decoded pixels; bounds-only calls leave outWidth and outHeight
      // unrotated.
      if (result != null && orientation != 0) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
      }
      return result;
    }
    catch (OutOfMemoryError oomError) {
      Log.e("ImageUtils", "ImageUtils#decodeStream(InputStream, Rect, Options) threw an OOME", oomError);
      return null;
    }
    catch (IOException e) {
      Log.e("ImageUtils", "ImageUtils#decodeStream(InputStream, Rect, Options) threw an IOE", e);
      return null;
    }
    finally {
      // Closes the second stream on every exit path, including the throw above.
      if (mInputStream != null) {
        try {
          mInputStream.close();
        }
        catch (IOException ignored) {}
      }
    }
  }

  @SuppressWarnings("deprecation")
  public static Bitmap decodeFileScaled(int w, int h, String path) {
    if (TextUtils.isEmpty(path)) return null;
    Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    File file = new File(path);
    if (!file.exists() || !file.isFile()) return null;
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inInputShareable = true;
    opt.inPurgeable = true;
    opt.inPreferredConfig = bitmapConfig;
    // Zero for both sizes means decode at full size without sampling.
    if (w == 0 && h == 0) {
      return BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
    }
    //Decode image size only
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
    int imgWidth = opt.outWidth;
    int imgHeight = opt.outHeight;
    //Calculate the scale
    int outWidth = computeTargetSize(w, h, imgWidth, imgHeight, scaleType);
    // Arguments are swapped so the same routine yields the height.
    int outHeight = computeTargetSize(h, w, imgHeight, imgWidth, scaleType);
    //Decode to the output size
    opt.inJustDecodeBounds = false;
    // E.g. a 4000x3000 image with a 200x200 target gives 266x200, so scale is min(15.04, 15) = 15
    // and the loop stops at sample size 8, decoding about 500x375.
    double scale = Math.min(1.0 * imgWidth / outWidth, 1.0 * imgHeight / outHeight);
    float sampleSize = 1;
    while (sampleSize * 2 <= scale) {
      sampleSize *= 2;
    }
    opt.inSampleSize = (int) sampleSize;
    Bitmap out = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
    // Power-of-two sampling leaves the bitmap at least the target size, so it is resized exactly
    // here and the larger copy recycled.
    if (out != null && (out.getWidth() > outWidth || out.getHeight() > outHeight)) {
      Bitmap b = Bitmap.createScaledBitmap(out, outWidth, outHeight, true);
      out.recycle();
      out = b;
    }
    return out;
  }

  /**
   * Returns one axis of the output size. Both targets zero keep the image size; FIT_XY uses the
   * target directly; a zero target follows the other axis's ratio. CENTER_CROP grows the axis so
   * both sides cover the targets, and any other type shrinks it so both fit. E.g. target 200 by
   * 200 on a 4000x3000 image: ratio 0.75, 200*0.75 = 150 < 200, so width becomes 266.
   */
  public static int computeTargetSize(
      int targetSize, int otherTargetSize, int imgSize, int otherSize,
      ImageView.ScaleType scaleType) {

    if (targetSize == 0 && otherTargetSize == 0) return imgSize;
    if (scaleType == ImageView.ScaleType.FIT_XY) return targetSize == 0 ? imgSize : targetSize;
    if (targetSize == 0) return (int) (imgSize * ((double) otherTargetSize / otherSize));
    if (otherTargetSize == 0) return targetSize;
    double imgRatio = (double) otherSize / imgSize;
    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
      return targetSize * imgRatio < otherTargetSize ? (int) (otherTargetSize / imgRatio) : targetSize;
    }
    else return (targetSize * imgRatio > otherTargetSize) ? (int) (otherTargetSize / imgRatio) : targetSize;
  }

  /**
   * Each call must return a new stream positioned at the start, as decodeWithOrientation reads
   * twice.
   */
  public interface ImageSource {
    InputStream openStream() throws FileNotFoundException;
  }

  public static class UriSource implements ImageSource {
    public final ContentResolver resolver;
    public final Uri uri;

    public UriSource(ContentResolver resolver, Uri uri) {
      this.resolver = resolver;
      this.uri = uri;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
      return resolver.openInputStream(uri);
    }
  }

  /**
   * Decodes the base64 payload on first open and serves later opens from the cached bytes.
   */
  public static final class DataUriSource extends UriSource {
    public byte[] cachedData;

    public DataUriSource(ContentResolver resolver, Uri uri) {
      super(resolver, uri);
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
      if (cachedData == null) {
        String dataAsString = uri.getSchemeSpecificPart();
        byte[] data = null;
        try {
          // Without a media type the payload is decoded with the URL-safe alphabet; with one, the
          // standard alphabet is used.
          if (dataAsString.startsWith("base64,")) {
            data = Base64.decode(dataAsString.substring(7), Base64.URL_SAFE);
          }
          else if (DATA_URI_PATTERN.matcher(dataAsString).matches()) {
            int idx = dataAsString.indexOf("base64,");
            data = Base64.decode(dataAsString.substring(idx + 7), Base64.DEFAULT);
          }
        }
        catch (IllegalArgumentException e) {
          Log.e("ImageUtils", "Mailformed data URI: " + e);
        }
        cachedData = data;
        // Non-base64 or malformed data falls back to the ContentResolver and leaves the cache
        // null, so the next open tries decoding again.
        if (cachedData == null) return super.openStream();
      }
      return new ByteArrayInputStream(cachedData);
    }
  }

  /**
   * http and https URLs are fetched through an instrumented connection and decoded without EXIF
   * rotation; other schemes go through decodeWithOrientation, with data URIs using the caching
   * source.
   */
  public static Bitmap decodeUri(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
    try {
      String uriString = uri.toString();
      if (URLUtil.isNetworkUrl(uriString)) {
        InputStream is = ((URLConnection) FirebasePerfUrlConnection.instrument(new URL(uriString).openConnection())).getInputStream();
        try {
          return BitmapFactory.decodeStream(is, null, options);
        }
        catch (OutOfMemoryError oomError) {
          Log.e("ImageUtils", "ImageUtils#decodeStream(InputStream, Rect, Options) threw an OOME", oomError);
        }
        finally {
          try {
            is.close();
          }
          catch (IOException ignored) {}
        }
      }
      else {
        UriSource source = "data".equals(uri.getScheme()) ? new DataUriSource(resolver, uri) : new UriSource(resolver, uri);
        return decodeWithOrientation(source, options);
      }
    }
    catch (IllegalArgumentException | SecurityException | IOException e) {
      e.printStackTrace();
      return null;
    }
    return null;
  }

  /**
   * Same sizing steps as decodeFileScaled, but each decodeUri call opens the URI again, so a
   * network image is fetched once for bounds and once for pixels.
   */
  public static Bitmap decodeUriScaled(ContentResolver resolver, Uri uri, int w, int h) {
    Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inInputShareable = true;
    opt.inPurgeable = true;
    opt.inPreferredConfig = bitmapConfig;
    if (w == 0 && h == 0) {
      return decodeUri(resolver, uri, opt);
    }
    //Decode image size only
    opt.inJustDecodeBounds = true;
    decodeUri(resolver, uri, opt);
    int imgWidth = opt.outWidth;
    int imgHeight = opt.outHeight;
    //Calculate the scale
    int outWidth = computeTargetSize(w, h, imgWidth, imgHeight, scaleType);
    int outHeight = computeTargetSize(h, w, imgHeight, imgWidth, scaleType);
    //Decode to the output size
    opt.inJustDecodeBounds = false;
    double scale = Math.min(1.0 * imgWidth / outWidth, 1.0 * imgHeight / outHeight);
    float sampleSize = 1;
    while (sampleSize * 2 <= scale) {
      sampleSize *= 2;
    }
    opt.inSampleSize = (int) sampleSize;
    Bitmap out = decodeUri(resolver, uri, opt);
    if (out != null && (out.getWidth() > outWidth || out.getHeight() > outHeight)) {
      Bitmap b = Bitmap.createScaledBitmap(out, outWidth, outHeight, true);
      out.recycle();
      out = b;
    }
    return out;
  }
}
