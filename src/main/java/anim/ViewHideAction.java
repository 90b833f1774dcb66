/*
 * Sets the view to GONE, so unlike INVISIBLE it no longer takes up any space in the layout.
 */
package anim;

import android.view.View;

/**
 * Run at the end of a fade-out: the faded view leaves the layout.
 */
public final class ViewHideAction implements Runnable {
    public final View view;

    public ViewHideAction(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
