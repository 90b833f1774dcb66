/*
 * Stores an advertising-id lookup result on the IabManager: success sets both gaid and gaidError,
 * failure sets only gaidError and leaves gaid as before.
 */
package app.license;

import androidx.annotation.NonNull;

public final class IabGaidListener implements DeviceIdHelper.GaidCallback {

    public final IabManager controller;

    public IabGaidListener(IabManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onGaidSuccess(@NonNull String gaid, String gaidError) {

        IabManager.logger.debug("startIabClient onFetchGaidSuccess");
        controller.gaid = gaid;
        controller.gaidError = gaidError;
    }

    @Override
    public final void onGaidFailure(String gaidError) {

        IabManager.logger.error("startIabClient onFetchGaidFailure", null);
        // Overwrites gaidError even when it is null.
        controller.gaidError = gaidError;
    }
}
