/*
 * Ties the library's UPC-A writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.UPCAWriter;

/**
 * Encodes UPC-A bar codes.
 */
public final class ParallelTaskRunner extends WriterEncoder {

    public ParallelTaskRunner() {
        super(new UPCAWriter());
    }
}
