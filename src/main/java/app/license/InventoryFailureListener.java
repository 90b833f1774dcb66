/*
 * Turns an inventory query failure into a numeric status passed to LicenseManager.notifyStatus.
 */
package app.license;

public final class InventoryFailureListener implements IabManager.QueryInventoryCallback {

    public final LicenseManager callback;
    public final boolean canRetry;
    public final boolean isRestore;

    public InventoryFailureListener(LicenseManager callback, boolean isRestore) {
        this.callback = callback;
        // Always true; the constructor takes no value for it.
        this.canRetry = true;
        this.isRestore = isRestore;
    }

    /**
     * E.g. BillingUnavailable maps to status 1, while Misc maps to 2.
     */
    public final void onInventoryFailed(IabManager.FailureReason failure) {

        LicenseManager.LOGGER.debug("failed to get user inventory");
        // 1 when the store can't be reached, 2 for any other error
        int errorCode = 2;

        if (failure == IabManager.FailureReason.ServiceUnavailable
                || failure == IabManager.FailureReason.BillingUnavailable) {
            errorCode = 1;
        }

        callback.notifyStatus(errorCode);
    }
}
