/*
 * A WriterEncoder whose constructor gives the base class a new ZXing AztecWriter.
 */
package slides;

import com.google.zxing.aztec.AztecWriter;

import encoders.WriterEncoder;

/**
 * Encodes Aztec codes.
 */
public final class SlidesBase extends WriterEncoder {

    public SlidesBase() {
        super(new AztecWriter());
    }
}
