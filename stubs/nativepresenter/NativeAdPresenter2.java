// Stands in for the native ad presenter of the ad SDK whose loader the dispatcher
// androidx.room.PmWuSOdO_2 (kind 11) runs (not in the tree): no ad is shown here, the presenter keeps
// the last configuration and listener it was given.
package nativepresenter;

import adfeature.NativeAdFeature;

public class NativeAdPresenter2 {
    public NativeAdFeature.Config config;
    public Listener listener;

    public void present(NativeAdFeature.Config config, Listener listener) {
        this.config = config;
        this.listener = listener;
    }

    /** Hears how a presentation ends. */
    public interface Listener {
    }
}
