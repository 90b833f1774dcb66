/*
 * Declares what a screen showing products and license state must offer: progress, loading, empty,
 * retry, success and error states, status and billing result details, a product list with its
 * bundle, dialog dismissal and closing. It also exposes a Context and an optional source string.
 */
package app.content;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import mvp.BaseView;

import license.model.PurchaseError;
import license.model.ProductInfo;
import license.model.BillingResultCode;
import license.model.LicenseErrorType;
import license.model.ProductBundle;

public interface ContentView extends BaseView {

    void dismissDialog();

    void showDetail(BillingResultCode responseCode);

    void showItem(@NonNull PurchaseError item);

    void showProgress();

    void hideProgress();

    /**
     * May return null, so callers must handle a missing source.
     */
    @Nullable
    String getSource();

    void showRetry();

    void close();

    void showStatus(LicenseErrorType statusType);

    void showSuccess();

    void showLoading();

    void showEmpty();

    void reset();

    void showError(int statusCode, String message);

    /**
     * Takes the product list together with the bundle it belongs to, in one call.
     */
    void showItems(List<ProductInfo> productInfo, ProductBundle productBundle);

    Context getContext();

    void refresh();
}
