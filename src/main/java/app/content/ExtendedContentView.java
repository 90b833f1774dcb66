/*
 * Adds a busy toggle, status text with optional span, and single-item detail to BasePresenter.
 */
package app.content;

import androidx.annotation.NonNull;

import presenter.BasePresenter;

import license.model.ProductInfo;

public interface ExtendedContentView extends BasePresenter {

    void setBusy(boolean isEnabled);

    void setStatusText(String statusText, boolean applySpan);

    void showItemDetail(@NonNull ProductInfo item);
}
