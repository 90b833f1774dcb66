/*
 * Back-press callback with an empty handler; while enabled, it swallows every back press so
 * nothing happens.
 */
package app.dialog;

import androidx.activity.OnBackPressedCallback;

public final class SplashBackPressedCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
    }

    public SplashBackPressedCallback(boolean z) {
        super(z);
    }
}
