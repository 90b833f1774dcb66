package devicestatus;

import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;

import com.velvotra.core.PmWuSOdO_2.bIECxMWv_2;

/**
 * Logs the failure to show and does nothing else; no retry happens here.
 */
public final class AdFailureListener implements bIECxMWv_2 {
    @Override
    public final void nvJULBLc() {
        DeviceStatusActivity.LOG2.error("==> onAdFailedToShow", null);
    }
}
