/*
 * The key constructor runs RC4 key scheduling, and transform then continues one keystream across
 * calls. Grid methods index state as [row][col]. Calling a method of the other form fails with a
 * ClassCastException.
 */
package crypto2;

// Either an RC4 keystream generator (state is the byte[] S-box) or a grid of
// cells (state is a byte[][] of rows); mode tells which form this instance has.
public final class Rc4Cipher {
    // 1 for the RC4 form, 0 for the grid form
    public final int mode;
    public final Object state;
    // RC4: index i of the S-box; grid: width
    public int index;
    // RC4: index j of the S-box; grid: height
    public int accumulator;

    /**
     * An empty key throws ArithmeticException from i % 0; a key longer than 256 bytes uses only
     * its first 256.
     */
    public Rc4Cipher(byte[] key) {
        this.mode = 1;
        int length = key.length;
        this.state = new byte[256];
        this.index = 0;
        while (true) {
            int i = this.index;
            if (i >= 256) break;
            ((byte[]) this.state)[i] = (byte) i;
            this.index = i + 1;
        }
        this.accumulator = 0;
        this.index = 0;
        while (true) {
            int i = this.index;
            if (i < 256) {
                // Key bytes and box entries are signed, but the & 255 masks keep j in 0..255; a
                // key byte of -1 with j 0 and box[0] 0 gives j 255.
                this.accumulator = (((key[i % length] + this.accumulator) & 255) + ((byte[]) this.state)[i]) & 255;
                byte[] box = (byte[]) this.state;
                byte tmp = box[i];
                box[i] = box[this.accumulator];
                box[this.accumulator] = tmp;
                this.index++;
            } else {
                // i and j start at zero so that transform begins the stream from the scheduled
                // box.
                this.accumulator = 0;
                this.index = 0;
                return;
            }
        }
    }

    public Rc4Cipher(int width, int height) {
        this.mode = 0;
        // Height rows of width cells, all zero at first; index and accumulator are reused to store
        // width and height.
        this.state = new byte[height][width];
        this.index = width;
        this.accumulator = height;
    }

    public final void setCell(int col, int row, int bit) {
        ((byte[][]) this.state)[row][col] = (byte) bit;
    }

    // XORs 16 bytes of input with the next 16 keystream bytes into output
    public final void transform(byte[] input, byte[] output) {
        // It always processes exactly 16 bytes, so both arrays need at least 16 elements; input
        // and output may be the same array because each byte is read before it is written.
        for (int i = 0; i < 16; i++) {
            this.index = (this.index + 1) & 255;
            this.accumulator = (this.accumulator + ((byte[]) this.state)[this.index]) & 255;
            byte[] box = (byte[]) this.state;
            byte tmp = box[this.index];
            box[this.index] = box[this.accumulator];
            box[this.accumulator] = tmp;
            // tmp holds the old box[i], which after the swap sits at box[j], so the sum picks S[i]
            // + S[j], masked to 0..255.
            output[i] = (byte) (input[i] ^ box[(tmp + box[this.index]) & 255]);
        }
    }

    public final byte getCell(int col, int row) {
        return ((byte[][]) this.state)[row][col];
    }

    @Override
    public final String toString() {
        // The RC4 form falls back to Object.toString.
        if (this.mode != 0) {
            return super.toString();
        }
        byte[][] rows = (byte[][]) this.state;
        // Two characters per cell plus slack; the newlines may grow the builder past this.
        StringBuilder sb = new StringBuilder((this.index * 2 * this.accumulator) + 2);
        for (int i = 0; i < this.accumulator; i++) {
            byte[] row = rows[i];
            for (int j = 0; j < this.index; j++) {
                byte cell = row[j];
                // Cells print " 0" or " 1"; any other value that setCell stored prints as two
                // spaces.
                if (cell == 0) {
                    sb.append(" 0");
                } else if (cell != 1) {
                    sb.append("  ");
                } else {
                    sb.append(" 1");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * The same as setCell with a boolean mapped to 1 or 0.
     */
    public final void setBit(int col, int row, boolean bit) {
        ((byte[][]) this.state)[row][col] = (byte) (bit ? 1 : 0);
    }
}
