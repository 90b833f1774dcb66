/*
 * showScanResult takes a nullable ScanResult, so the view must handle a null result.
 */
package contract;

import androidx.annotation.Nullable;

import clean.lib.common.avengine.model.ScanResult;

import mvp.BaseView;

/**
 * The single-app scan screen: scanning, then a safe result or the threat found.
 */
public interface AppsView extends BaseView {
    void showSafeResult();

    void showScanning();

    void showScanResult(@Nullable ScanResult scanResult);

    void onAppUninstalled();
}
