/*
 * Bitmap helpers for decoding, orienting and dating image files. decodeSampledBitmap decodes in
 * two passes: a bounds-only pass reads the dimensions, then a subsampled decode aims near 128
 * pixels, after which the EXIF rotation is applied and the unrotated copy is recycled.
 * calculateInSampleSize derives a sample size from a pixel budget instead, and getExifDateTime
 * reads the EXIF capture time as epoch milliseconds.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.core.Logger2;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BitmapUtils {

    public static final Logger2 log = Logger2.forClass(BitmapUtils.class);

    public static Bitmap rotateAndMirror(Bitmap img, float angle) {
        Matrix matrix = new Matrix();
        // The rotation applies first and the horizontal mirror second, both about the origin;
        // createBitmap sizes the output to the transformed bounds.
        matrix.setRotate(angle);
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int maxSize) {
        int width = options.outWidth;
        int height = options.outHeight;

        // Side scale factor is the square root of pixels over budget, rounded up: 4000x3000 with a
        // budget of 1000000 gives ceil(sqrt(12)) = 4; -1 means no budget and a factor of 1.
        int inSampleSize = maxSize == -1 ? 1 : (int) Math.ceil(Math.sqrt((double) width * height / maxSize));
        if (128 >= inSampleSize && maxSize == -1) {
            inSampleSize = 1;
        }
        // Small factors round up to a power of two: 3 becomes 4 and 5 becomes 8.
        if (inSampleSize <= 8) {
            int pof2 = 1;
            while (pof2 < inSampleSize) {
                pof2 <<= 1;
            }
            inSampleSize = pof2;
        } else {
            // Larger factors round up to a multiple of 8: 9 becomes 16 and 20 becomes 24.
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     @return null: if OutOfMemoryError */
    public static Bitmap decodeSampledBitmap(File originalJpegFile) {
        Bitmap bitmap = null;

        // Decode image size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight; no pixels are allocated, so the return value is
        // ignored.
        BitmapFactory.decodeFile(originalJpegFile.getAbsolutePath(), options);

        // Calculate inSampleSize
        final int height = options.outHeight;
        final int width = options.outWidth;

        final int maxSize = 128;
        int inSampleSize = 1;
        if (height > maxSize || width > maxSize) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) maxSize);
            final int widthRatio = Math.round((float) width / (float) maxSize);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Example: 4000x3000 gives ratios 31 and 23, so 23; the decoder rounds this down to a
        // power of two, 16, giving about 250x188.
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(originalJpegFile.getAbsolutePath(), options);
        } catch (OutOfMemoryError oome) {
            // Only OutOfMemoryError is caught here, and it yields null.
            log.error(null, oome);
            return null;
        }

        // Rotate bitmap
        Matrix matrix = null;
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(originalJpegFile.getAbsolutePath());
            // A missing tag defaults to undefined; only the three pure rotations below change the
            // image.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            log.error(null, e);
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_180
                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // For 90 and 270 the output width and height come out swapped relative to the decoded
            // bitmap.
            matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90, 0, 0);
                matrix.postTranslate(-bitmap.getHeight(), 0);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180, 0, 0);
                matrix.postTranslate(-bitmap.getWidth(), -bitmap.getHeight());
            } else {
                matrix.postRotate(270, 0, 0);
                matrix.postTranslate(0, -bitmap.getWidth());
            }
        }

        if (matrix != null) {
            Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // createBitmap can return the source itself, so only a distinct copy may have its
            // original recycled.
            if (bitmap != oldBitmap) {
                oldBitmap.recycle();
            }
        }
        return bitmap;
    }

    public static long getExifDateTime(File file) {
        long date = 0;
        try {
            // No locale or time zone is given, so the EXIF time is parsed in the device defaults.
            SimpleDateFormat exif = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            String exifDate = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);

            if (exifDate != null) {
                Date oldDate = exif.parse(exifDate);
                // Epoch milliseconds; 0 remains the result when the tag is absent or cannot be
                // read.
                date = oldDate.getTime();
            }
        } catch (IOException e) {
            log.error(null, e);
        } catch (ParseException e) {
            // Malformed dates are logged at info level and also yield 0.
            log.info(e.getMessage());
        }
        return date;
    }
}
