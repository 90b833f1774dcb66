package lockview;

import java.util.ArrayList;
import java.util.HashSet;

import mvp.BaseView;

/**
 * The first-setup screen that lists the installed apps to pick for locking.
 */
public interface InitAppLockView extends BaseView {

    /**
     * The apps to offer, recommended ones first, and those among them to preselect.
     */
    void onPackagesLoaded(ArrayList installedPackages, HashSet selectedPackages);

    /**
     * Called while the apps load, so nothing can be locked before the list is there.
     */
    void disableEnableButton();
}
