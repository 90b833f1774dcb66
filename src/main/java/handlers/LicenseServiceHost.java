/*
 * Handles a title bar's back button by ending search mode on one of two screens, chosen by kind.
 * Kind 6 casts the target to the app manager activity and kind 21 to the permission manager
 * activity; both switch the title bar back to View mode. Any other kind throws on click.
 */
package handlers;

import android.view.View;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Back button of a title bar in search mode: kind picks the screen that target is cast to.
 */
public final class LicenseServiceHost implements View.OnClickListener {
    /**
     * Must be an instance of the activity that matches kind, or onClick throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public LicenseServiceHost(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                // Leaves the app manager's search and shows its title again; the screen stays.
                ((AppManagerActivity) this.target).titleBar.setTitleMode(TitleBar.TitleMode.View);
                return;
            }
            case 21: {
                // Leaves the permission manager's search; leaving it resets the list filter.
                ((PermissionManagerMainActivity) this.target).titleBar.setTitleMode(TitleBar.TitleMode.View);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
