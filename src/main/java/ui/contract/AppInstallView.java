/*
 * Contract extending BasePresenter that shows an install prompt for an AdItem and checks
 * installation through a PackageManager.
 */
package ui.contract;

import android.content.pm.PackageManager;

import model.AdItem;
import presenter.BasePresenter;

public interface AppInstallView extends BasePresenter {
    void showInstall(AdItem item);

    void checkInstalled(PackageManager pm);
}
