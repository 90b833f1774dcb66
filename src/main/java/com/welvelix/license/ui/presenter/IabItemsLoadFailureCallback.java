/*
 * Handles a failure to load the in-app billing items for the license upgrade screen. It logs the
 * failure reason, records an analytics failure event and maps the reason to a license error type.
 * The follow-up is then posted to the presenter's main handler.
 */
package com.welvelix.license.ui.presenter;

import analytics.Analytics;

import app.license.IabManager;

import app.permission.guide2.GuideActionRunnable;

import java.util.HashMap;

import license.model.LicenseErrorType;

public final class IabItemsLoadFailureCallback implements LicenseUpgradePresenter.IabItemsLoadFailureCallback {
    public final LicenseUpgradePresenter presenter;

    public IabItemsLoadFailureCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIabItemsLoadFailed(IabManager.FailureReason error) {
        LicenseUpgradePresenter.logger.error("load pab iab items sku failed, error " + error, null);

        Analytics analytics = Analytics.getInstance();

        HashMap<String, String> map = new HashMap<>();
        map.put("result", "failure");
        analytics.logEvent("iab_items_load_result", map);

        // The first two error kinds mean the billing service can't be reached
        int ordinal = error.ordinal();
        // Reasons with ordinal 0 or 1 become BillingServiceUnavailable and every later reason
        // becomes Other; for example, ordinal 1 gives BillingServiceUnavailable and ordinal 2
        // gives Other.
        LicenseErrorType errorType = ordinal != 0 && ordinal != 1
                ? LicenseErrorType.Other
                : LicenseErrorType.BillingServiceUnavailable;

        presenter.mainHandler.post(new GuideActionRunnable(6, this, errorType));
    }
}
