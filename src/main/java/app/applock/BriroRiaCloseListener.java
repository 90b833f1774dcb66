/*
 * Close button listener that finishes the BriroRiaActivity it was built with.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaActivity;

public final class BriroRiaCloseListener implements View.OnClickListener {
    public final BriroRiaActivity activity;

    public BriroRiaCloseListener(BriroRiaActivity briroRiaActivity) {
        this.activity = briroRiaActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
