/*
 * Shared base of the one-format encoders. Each subclass passes in a single library writer, and
 * encode maps the format by name, calls that writer, and wraps either the matrix or the failure.
 */
package encoders;

import codec.CodeFormat;
import codec.Encoder;
import codec.EncoderException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import matrix.EncodedMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * An Encoder that hands the encoding to the barcode library's writer for its format. The matrix
 * comes at the code's own size, one cell per module.
 */
public abstract class WriterEncoder implements Encoder {

    private final Writer writer;

    protected WriterEncoder(Writer writer) {
        this.writer = writer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EncodedMatrix encode(String contents, CodeFormat format, EnumMap hints)
            throws EncoderException {
        // Width and height of 0 ask the writer for its smallest size. A format name that the
        // library lacks makes valueOf throw an IllegalArgumentException, and this method does not
        // catch it.
        try {
            // The library's formats have the same names; its writer refuses a format it does not write.
            return new EncodedMatrix(writer.encode(contents, BarcodeFormat.valueOf(format.name()),
                    0, 0, (Map<EncodeHintType, ?>) hints));
        } catch (WriterException e) {
            // The checked library failure is wrapped, so callers deal only with the codec's own
            // EncoderException.
            throw new EncoderException(e);
        }
    }
}
