/*
 * Logs an error through the device status activity's logger whenever a native ad fails to load.
 */
package devicestatus;

import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;

import com.velvotra.core.AdManager;

public final class AdFailureListener implements AdManager.NativeAdShowCallback {
    @Override
    public final void onAdLoadFailed() {
        DeviceStatusActivity.LOG2.error("==> onAdFailedToShow", null);
    }
}
