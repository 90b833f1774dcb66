/*
 * Adapts a Runnable to a Choreographer frame callback, so posting it runs the Runnable on the next
 * frame; the frame time is ignored.
 */
package androidx.profileinstaller;

import android.view.Choreographer;

public final class gngQmHsr_2 implements Choreographer.FrameCallback {
    public final Runnable hrDDUKao;

    public gngQmHsr_2(Runnable runnable) {
        this.hrDDUKao = runnable;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.hrDDUKao.run();
    }
}
