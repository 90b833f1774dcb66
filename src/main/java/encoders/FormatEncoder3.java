/*
 * Ties the library's Code 93 writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.Code93Writer;

/**
 * Encodes Code 93 bar codes.
 */
public final class FormatEncoder3 extends WriterEncoder {

    public FormatEncoder3() {
        super(new Code93Writer());
    }
}
