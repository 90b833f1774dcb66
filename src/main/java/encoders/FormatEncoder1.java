/*
 * Ties the library's Codabar writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.CodaBarWriter;

/**
 * Encodes Codabar bar codes.
 */
public final class FormatEncoder1 extends WriterEncoder {

    public FormatEncoder1() {
        super(new CodaBarWriter());
    }
}
