package io.bidmachine.media3.ui;

/** Stand-in for gngQmHsr_2 of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class gngQmHsr_2 {
    public static void PmWuSOdO(io.bidmachine.media3.ui.gngQmHsr_2 p0) {
    }
    public static void YmAtwtdK(io.bidmachine.media3.ui.gngQmHsr_2 p0, android.animation.ValueAnimator p1) {
    }
    public static void gngQmHsr(io.bidmachine.media3.ui.gngQmHsr_2 p0, android.animation.ValueAnimator p1) {
    }
    public static java.lang.Object nvJULBLc(io.bidmachine.media3.ui.gngQmHsr_2 p0) {
        return null;
    }
    public static void pEBVorIo(io.bidmachine.media3.ui.gngQmHsr_2 p0, android.view.View p1) {
    }
}
