/*
 * Pairs each QR error-correction level with a two-bit code, not in declaration order.
 */
package app.qrcode;

public enum ErrorCorrectionLevel {
    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    public final int bits;
    ErrorCorrectionLevel(int bits)
    {
        this.bits = bits;
    }
}
