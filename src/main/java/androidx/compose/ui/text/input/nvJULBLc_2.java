/*
 * One object plays two callback roles, selection filter and service-start callback, and kind
 * decides which role it answers. Calling the method of the other role throws
 * IllegalArgumentException, so each instance must be built with a kind that matches the interface
 * it is registered under.
 */
package androidx.compose.ui.text.input;

import app.util.ActivityLauncher;

import selection.BaseSelectionAdapter;

/**
 * Selection rule shared by several lists, and the result of a service start: kind picks the list
 * or the service.
 */
public final class nvJULBLc_2 implements BaseSelectionAdapter.SelectionFilter, ActivityLauncher.StartServiceCallback {
    public final int kind;

    public nvJULBLc_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean canSelect(int position) {
        switch (this.kind) {
            case 3:
                // The first app lock setup lets every listed app be chosen.
                return true;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onStartServiceComplete(boolean success) {
        switch (this.kind) {
            case 7:
                // The notification toolbar service, started when its setting is turned on.
                ActivityLauncher.LOG.debug("Toolbar service start, success: " + success);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
