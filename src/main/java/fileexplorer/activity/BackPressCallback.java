package fileexplorer.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Registered enabled on the landing page, so it intercepts back.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enable) {
        super(enable);
    }

    @Override
    public final void handleOnBackPressed() {
        // Back press is ignored on the landing page
    }
}
