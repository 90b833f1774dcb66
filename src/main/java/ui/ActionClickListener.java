/*
 * A click listener that runs its stored target as a Runnable.
 */
package ui;

import android.view.View;

/**
 * A button that runs the action it was handed. Type 24 is the permission guide's "got it"
 * button.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    /**
     * target must be a Runnable, since onClick casts it, or a click throws ClassCastException.
     */
    public ActionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        ((Runnable) target).run();
    }
}
