/*
 * Ties the library's EAN-8 writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.EAN8Writer;

/**
 * Encodes EAN-8 bar codes.
 */
public final class DlnaPlayer extends WriterEncoder {

    public DlnaPlayer() {
        super(new EAN8Writer());
    }
}
