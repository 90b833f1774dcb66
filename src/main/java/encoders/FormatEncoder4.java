/*
 * Ties the library's Code 128 writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.Code128Writer;

/**
 * Encodes Code 128 bar codes.
 */
public final class FormatEncoder4 extends WriterEncoder {

    public FormatEncoder4() {
        super(new Code128Writer());
    }
}
