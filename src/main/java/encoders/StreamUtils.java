/*
 * Ties the library's Data Matrix writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.datamatrix.DataMatrixWriter;

/**
 * Encodes Data Matrix codes.
 */
public final class StreamUtils extends WriterEncoder {

    public StreamUtils() {
        super(new DataMatrixWriter());
    }
}
