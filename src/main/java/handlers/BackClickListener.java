/*
 * Back-button listener keyed by an action number; only 26 is handled, and it casts the target to
 * the similar-photo screen.
 */
package handlers;

import android.view.View;

import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

/**
 * Back button of a title bar: actionId picks the screen that target is cast to.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public BackClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 26:
                // Once a search has ended, leaving the similar-photo screen goes through its
                // finish, which may show an ad.
                ((AlvaVelMainActivity) this.target).finish();
                return;
            default:
                // Any other number throws when clicked, unlike ActionClickListener, which ignores
                // unknown numbers.
                throw new IllegalArgumentException("Unknown action " + this.actionId);
        }
    }
}
