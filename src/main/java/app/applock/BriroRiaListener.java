/*
 * Holds the BriroRiaActivity it is built with, typed as a DisguiseAppAdapter.AppSelectListener; it
 * declares no methods of its own.
 */
package app.applock;

import clean.lib.applock.ui.activity.BriroRiaActivity;

import app.applock.list.DisguiseAppAdapter;

public final class BriroRiaListener implements DisguiseAppAdapter.AppSelectListener {
    public final BriroRiaActivity activity;

    public BriroRiaListener(BriroRiaActivity activity) {
        this.activity = activity;
    }

}
