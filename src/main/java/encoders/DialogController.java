/*
 * Ties the library's EAN-13 writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.EAN13Writer;

/**
 * Encodes EAN-13 bar codes.
 */
public final class DialogController extends WriterEncoder {

    public DialogController() {
        super(new EAN13Writer());
    }
}
