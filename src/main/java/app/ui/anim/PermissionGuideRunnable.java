/*
 * Wraps one PermissionEnableGuideView so that work on it can be passed around as a Runnable; the
 * view is fixed at construction.
 */
package app.ui.anim;

import clean.lib.telsara.ui.view.PermissionEnableGuideView;

public final class PermissionGuideRunnable implements Runnable {
    public final PermissionEnableGuideView guideView;

    public PermissionGuideRunnable(PermissionEnableGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        int defaultValue = PermissionEnableGuideView.DEFAULT_VALUE;
        guideView.getClass();
    }
}
