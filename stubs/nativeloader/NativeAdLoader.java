// Stands in for the native ad loader of the ad SDK that the dispatcher androidx.room.PmWuSOdO_2
// (kind 11) runs (not in the tree): it hands its feature entries to its presenter.
package nativeloader;

import nativepresenter.NativeAdPresenter2;

public class NativeAdLoader {
    public final NativeAdPresenter2 presenter = new NativeAdPresenter2();
}
