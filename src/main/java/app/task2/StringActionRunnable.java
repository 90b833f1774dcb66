/*
 * Defers a call that pairs a D5 target with one string. run() sends opcode 0 to D5.b and any other
 * value to D5.a, both with the same target and text.
 */
package app.task2;

import com.inmobi.media.D5;

public final class StringActionRunnable implements Runnable {

    public final D5 target;

    public final String text;

    public final int opcode;

    public StringActionRunnable(final D5 target, final String text, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                D5.b(this.target, this.text);
                return;
            default:
                D5.a(this.target, this.text);
        }
    }
}
