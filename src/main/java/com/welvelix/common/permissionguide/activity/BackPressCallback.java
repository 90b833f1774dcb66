/*
 * Back-press callback with an empty handler: while it is enabled it consumes back presses, so the
 * activity stays open.
 */
package com.welvelix.common.permissionguide.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Disable android back press event
    }
}
