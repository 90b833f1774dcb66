/*
 * Wraps a ZXing BitMatrix, so callers read the module grid through its width, height and get.
 */
package matrix;

import com.google.zxing.common.BitMatrix;

/**
 * The modules of an encoded code: true is a dark module. One cell per module, with the quiet zone
 * the format's writer adds.
 */
public final class EncodedMatrix {

    private final BitMatrix bits;

    public EncodedMatrix(BitMatrix bits) {
        this.bits = bits;
    }

    public int getWidth() {
        return bits.getWidth();
    }

    public int getHeight() {
        return bits.getHeight();
    }

    /**
     * x is the column and y the row, both counted from zero at the top left.
     */
    public boolean get(int x, int y) {
        return bits.get(x, y);
    }
}
