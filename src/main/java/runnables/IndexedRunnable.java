/*
 * Carries a kind, a target and a payload fixed at construction; run casts them by kind, and every
 * kind but 7 makes it a no-op.
 */
package runnables;

import com.velvotra.core.AdManager;

/**
 * A task posted to the main looper; kind says what it does with target and payload.
 * Kind 7: AdManager target hands the payload presenter to its native
 * controller.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public IndexedRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The casts throw ClassCastException if target or payload is of another type.
        if (kind == 7) {
            ((AdManager) target).nativeAdController.setNativeAdPresenter((AdManager.BaseNativeAdPresenter) payload);
        }
    }
}
