/*
 * Handles a title bar's navigation button: id 17 finishes the AlvaVelMainActivity held as target,
 * and any other id throws IllegalArgumentException on click.
 */
package handlers;

import android.view.View;

import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

/**
 * Navigation button of a title bar: actionId picks the screen that target is cast to.
 */
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Must be an AlvaVelMainActivity when actionId is 17, or the click throws ClassCastException.
     */
    public final Object target;
    public final int actionId;

    public NavigationClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 17:
                // Leaving the similar-photo screen goes through its finish, which may show an ad.
                ((AlvaVelMainActivity) this.target).finish();
                return;
            default:
                throw new IllegalArgumentException("Unknown action " + this.actionId);
        }
    }
}
