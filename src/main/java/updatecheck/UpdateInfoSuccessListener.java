/*
 * A success callback for the store's update-info request. It either starts an in-app update
 * through the controller or falls back to opening this app's store listing through MarketHelper.
 */
package updatecheck;

import android.app.Activity;

import app.update.UpdateController;
import app.update.UpdateRequest;
import app.update.gp.AppUpdateInfo;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelix.common.appupdate.UpdateByGPController;

import app.widgets.MarketHelper;

/**
 * Gets the store's update info: when a newer version can be installed in the app, the update
 * flow starts (immediate for a foreground update, flexible otherwise); when it cannot, the
 * store page opens instead, as after a failed request.
 */
public final class UpdateInfoSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final UpdateByGPController controller;
    public final boolean foregroundUpdate;
    public final UpdateRequest updateRequest;

    public UpdateInfoSuccessListener(UpdateByGPController controller, boolean foregroundUpdate,
                                     UpdateRequest updateRequest) {
        this.controller = controller;
        this.foregroundUpdate = foregroundUpdate;
        this.updateRequest = updateRequest;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Update types: 1 immediate, 0 flexible
        int updateType = foregroundUpdate ? 1 : 0;
        UpdateByGPController.LOG.debug("updateAvailability: " + appUpdateInfo.updateAvailability());
        // The controller holds the activity weakly. If it was never set or has been collected, no
        // update flow can be shown and the code goes to the store instead.
        Activity activity = controller.activityRef == null ? null : controller.activityRef.get();
        // The conditions are checked left to right, so requestUpdate runs only when an update is
        // available and the requested type is allowed. If requestUpdate returns false, the store
        // opens as well. For example, a non-foreground request asks for type 0, and if only type 1
        // is allowed the store opens.
        if (activity != null && appUpdateInfo.updateAvailability() == AppUpdateInfo.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(updateType)
                && controller.requestUpdate(activity, appUpdateInfo, foregroundUpdate)) {
            return;
        }
        UpdateController.LOG.debug("Update by GP unavailable, just go to the market");
        MarketHelper.openMarket(updateRequest.callback,
                updateRequest.controller.context.getPackageName(), "self", "update");
    }
}
