/*
 * Binds WriterEncoder to ZXing's PDF417 writer and adds nothing else.
 */
package barcodes;

import com.google.zxing.pdf417.PDF417Writer;

import encoders.WriterEncoder;

/**
 * Encodes PDF417 codes.
 */
public final class FormatEncoder10 extends WriterEncoder {

    public FormatEncoder10() {
        super(new PDF417Writer());
    }
}
