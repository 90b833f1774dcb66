/*
 * Round-trips barcodes through EncoderFactory and the ZXing reader. Each supported CodeFormat
 * encodes a sample text into an EncodedMatrix. The decode helper draws the matrix as an ARGB pixel
 * array and reads it back with a reader limited to that one format, and the result must match the
 * input. A second test expects formats with no encoder to throw IllegalArgumentException.
 */
package codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import matrix.EncodedMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EncoderFactoryTest {

    @Test
    public void everyDispatchedFormatEncodesWhatTheLibraryReaderDecodesBack() throws Exception {
        // The numeric formats get digit strings of the lengths they take: 8 for EAN_8, 13 for
        // EAN_13, 12 for UPC_A, 8 for UPC_E and an even 14 for ITF.
        Object[][] cases = {
                {CodeFormat.AZTEC, "Aztec 42"},
                {CodeFormat.CODABAR, "40156"},
                {CodeFormat.CODE_39, "CODE39"},
                {CodeFormat.CODE_93, "CODE93"},
                {CodeFormat.CODE_128, "Code 128"},
                {CodeFormat.DATA_MATRIX, "Data Matrix"},
                {CodeFormat.EAN_8, "96385074"},
                {CodeFormat.EAN_13, "5901234123457"},
                {CodeFormat.ITF, "30712345000010"},
                {CodeFormat.PDF_417, "PDF417 text"},
                {CodeFormat.QR_CODE, "https://127.0.0.1/qr"},
                {CodeFormat.UPC_A, "036000291452"},
                {CodeFormat.UPC_E, "01234565"},
        };
        EncoderFactory factory = new EncoderFactory();
        for (Object[] c : cases) {
            CodeFormat format = (CodeFormat) c[0];
            String text = (String) c[1];
            EncodedMatrix matrix = factory.encode(text, format, new EnumMap<>(EncodeHintType.class));
            // The CodeFormat name labels a failed assertion, and the same name picks the ZXing
            // BarcodeFormat, so both enums must share constant names.
            assertEquals(format.name(), text, decode(matrix, BarcodeFormat.valueOf(format.name())));
        }
    }

    @Test
    public void formatsWithoutAnEncoderAreRefused() throws Exception {
        for (CodeFormat format : new CodeFormat[] {CodeFormat.MAXICODE, CodeFormat.RSS_14,
                CodeFormat.RSS_EXPANDED, CodeFormat.UPC_EAN_EXTENSION}) {
            try {
                // If no exception is thrown, fail runs with the format's name as its message.
                new EncoderFactory().encode("1", format, null);
                fail(format.name());
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /** Draws the matrix 3 pixels a module (bar codes 60 rows tall) in a white border, and reads it. */
    private static String decode(EncodedMatrix matrix, BarcodeFormat format) throws Exception {
        int scale = 3;
        // A one-row matrix is a linear bar code, so each row is stretched to 60 pixels to give the
        // reader many identical scan lines; 2D codes keep square 3-pixel modules.
        int rowScale = matrix.getHeight() == 1 ? 60 : scale;
        // The border is 36 pixels, 12 modules wide. A 21-module matrix, for example, becomes 21 *
        // 3 + 72 = 135 pixels across.
        int border = 12 * scale;
        int width = matrix.getWidth() * scale + 2 * border;
        int height = matrix.getHeight() * rowScale + 2 * border;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Inside the border this division can still yield 0 (x = 35 gives -1 / 3 = 0),
                // which is why the dark test checks x >= border explicitly.
                int mx = (x - border) / scale;
                int my = (y - border) / rowScale;
                boolean dark = x >= border && y >= border && mx < matrix.getWidth()
                        && my < matrix.getHeight() && matrix.get(mx, my);
                // Pixels are opaque ARGB, pure black or pure white, which is what
                // RGBLuminanceSource takes.
                pixels[y * width + x] = dark ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to one format, and setting TRY_HARDER, checks that the matrix
        // decodes as the format it was encoded in.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        return new MultiFormatReader().decode(bitmap, hints).getText();
    }
}
