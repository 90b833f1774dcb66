package io.bidmachine.rendering.measurer;

/** Stand-in for BaseCompositeMeasurer of the BidMachine SDK (not served): only the members this app calls. */
public class BaseCompositeMeasurer {
    public static void nvJULBLc(BaseCompositeMeasurer measurer, android.os.Handler handler, Runnable runnable) { }
}
