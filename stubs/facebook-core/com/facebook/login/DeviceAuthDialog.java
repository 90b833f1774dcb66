package com.facebook.login;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for DeviceAuthDialog of the Facebook SDK (not served): the device login dialog. There
 * is no login service here, so no request is ever pending.
 */
public class DeviceAuthDialog extends DialogFragment {
    /** The pending device login request, none here. */
    public Object sbyKnKcC;

    /** The dialog's content view; a plain empty view. */
    public View TPlMhJhy(boolean isSmartLogin) {
        return new View(requireContext());
    }

    /** Cancels the device login and closes the dialog. */
    public void DegFpMDI() {
        dismissAllowingStateLoss();
    }

    /** Starts a device login request; there is no login service, so nothing is sent. */
    public void GPOUjaEr(Object request) {
    }
}
