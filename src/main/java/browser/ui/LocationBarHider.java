/*
 * Animation listener that hides the location bar's progress bar once the animation finishes; start
 * and repeat events are ignored.
 */
package browser.ui;

import android.view.animation.Animation;

import clean.lib.securebrowser.ui.view.BrowserLocationBar;

public final class LocationBarHider implements Animation.AnimationListener {
    public final BrowserLocationBar locationBar;

    public LocationBarHider(BrowserLocationBar locationBar) {
        this.locationBar = locationBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.locationBar.progressBar.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
