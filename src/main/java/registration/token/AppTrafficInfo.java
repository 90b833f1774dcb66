/*
 * A Runnable that carries a view change to the UI thread: kind selects the action, target is the
 * view and arg is the value. Only kind 2 exists, which shows or hides a row's divider.
 */
package registration.token;

import android.view.View;

import app.torvetor.ThinkItemView;

import fileexplorer.filemanager.ds.R;

/**
 * A view change posted to run on the UI thread; kind picks what target and arg are.
 */
public final class AppTrafficInfo implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public AppTrafficInfo(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // Shows or hides the divider under a list row; a row layout without one is left
                // as it is.
                View divider = ((ThinkItemView) this.target).findViewById(R.id.v_divider);
                if (divider != null) {
                    // arg must be a non-null Boolean, since unboxing null throws. True shows the
                    // divider and false removes it from the layout.
                    divider.setVisibility((Boolean) this.arg ? View.VISIBLE : View.GONE);
                }
                return;
            }
            default:
                // Any other kind throws, so a change posted with an unknown kind fails at once
                // rather than being silently dropped.
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
