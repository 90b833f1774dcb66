/*
 * Ties the library's Code 39 writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.Code39Writer;

/**
 * Encodes Code 39 bar codes.
 */
public final class FormatEncoder2 extends WriterEncoder {

    public FormatEncoder2() {
        super(new Code39Writer());
    }
}
