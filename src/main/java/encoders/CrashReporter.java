/*
 * Ties the library's ITF writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.ITFWriter;

/**
 * Encodes ITF (interleaved 2 of 5) bar codes.
 */
public final class CrashReporter extends WriterEncoder {

    public CrashReporter() {
        super(new ITFWriter());
    }
}
