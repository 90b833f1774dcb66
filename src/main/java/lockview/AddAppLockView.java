package lockview;

import mvp.BaseView;

/**
 * The screen that adds apps to the locked list.
 */
public interface AddAppLockView extends BaseView {

    /**
     * Called once the chosen apps are locked.
     */
    void onAppsLocked();
}
