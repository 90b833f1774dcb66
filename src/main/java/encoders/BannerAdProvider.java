/*
 * Ties the library's UPC-E writer to the shared WriterEncoder path.
 */
package encoders;

import com.google.zxing.oned.UPCEWriter;

/**
 * Encodes UPC-E bar codes.
 */
public final class BannerAdProvider extends WriterEncoder {

    public BannerAdProvider() {
        super(new UPCEWriter());
    }
}
