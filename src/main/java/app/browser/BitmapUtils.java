/*
 * Encodes a Bitmap as PNG into an in-memory byte array. The static block only forces Logger2 to
 * load first. The encoder writes at quality 100 into a ByteArrayOutputStream, and its buffer is
 * copied out before the stream is closed.
 */
package app.browser;

import android.graphics.Bitmap;

import app.core.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    // Reading the field makes sure Logger2 is initialized.
    static {
        String tag = Logger2.defaultTag;
    }

    public static byte[] toPngBytes(Bitmap icon) {
        byte[] bytes;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bm = icon;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;
        OutputStream stream = bos;
        bm.compress(format, quality, stream);
        bytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null is returned only when closing fails, and the bytes already copied are then
            // dropped.
            return null;
        }

        return bytes;
    }
}
