package androidx.compose.ui.platform;

import ads.util.UmpCompleteCallback;

/**
 * Step shared by several screens: kind picks the step and the type target is cast to.
 */
public final class gngQmHsr_2 implements Runnable {
    public final Object target;
    public final int kind;

    public gngQmHsr_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 16: {
                // The consent form is done with, shown or not: the consent request is complete.
                ((UmpCompleteCallback) this.target).onNetworkRequestComplete();
                return;
            }
            default:
                return;
        }
    }
}
