/*
 * A view contract with one call to show progress and a context accessor.
 */
package app.scan.presenter;

import android.content.Context;

public interface ScanProgressView extends mvp.BaseView {
    void showProgress();

    Context getContext();
}
