/*
 * Holds what a multi-product price query started by setStatusText needs once prices arrive: the
 * presenter, the failure callback, the sku-to-product map, the parsed bundle and the refresh flag.
 */
package com.welvelix.license.ui.presenter;

import app.license.IabManager;

import license.model.Product;
import license.model.ProductBundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiProductQueryListener implements IabManager.ProductQueryListener {
    public final LicenseUpgradePresenter presenter;
    /**
     * The constructor takes an IabItemsLoadFailureCallback and stores it as this callback interface.
     */
    public final LicenseUpgradePresenter.IabItemsLoadFailureCallback view;
    /**
     * Keyed by sku in catalogue order.
     */
    public final Map<String, Product> productMap;
    public final ProductBundle productResult;
    /**
     * Carries setStatusText's postTimeoutLoading value.
     */
    public final boolean refresh;

    public MultiProductQueryListener(LicenseUpgradePresenter presenter, IabItemsLoadFailureCallback view,
            LinkedHashMap<String, Product> productMap, ProductBundle productResult, boolean refresh) {
        this.presenter = presenter;
        this.view = view;
        this.productMap = productMap;
        this.productResult = productResult;
        this.refresh = refresh;
    }
}
