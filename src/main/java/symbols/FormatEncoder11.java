/*
 * A WriterEncoder whose constructor gives the base class a new ZXing QRCodeWriter.
 */
package symbols;

import com.google.zxing.qrcode.QRCodeWriter;

import encoders.WriterEncoder;

/**
 * Encodes QR codes.
 */
public final class FormatEncoder11 extends WriterEncoder {

    public FormatEncoder11() {
        super(new QRCodeWriter());
    }
}
