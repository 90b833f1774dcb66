/*
 * Defers a call that passes a D5 target with two strings. run() sends opcode 0 to D5.a and any
 * other value to D5.e, and both get text before extra.
 */
package app.task2;

import com.inmobi.media.D5;

public final class StringPairRunnable implements Runnable {

    public final D5 target;

    public final String text;

    public final String extra;

    /**
     * Only 0 is tested, so any other value, including negatives, takes the default branch.
     */
    public final int opcode;

    public StringPairRunnable(final D5 target, final String text, final String extra, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                D5.a(this.target, this.text, this.extra);
                return;
            default:
                D5.e(this.target, this.text, this.extra);
        }
    }
}
