/*
 * Callback declares no methods, so code holding only a Callback reference cannot call onComplete;
 * DefaultCallback adds an empty onComplete.
 */
package app.nativead;

/**
 * Presents a native ad; its callback hears when the presentation is complete.
 */
public final class NativeAdPresenter2 {
    public interface Callback {
    }

    /** The callback used when the caller gives none: completion needs no further step. */
    public static class DefaultCallback implements Callback {
        public void onComplete() {
        }
    }
}
