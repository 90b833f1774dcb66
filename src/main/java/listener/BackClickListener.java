/*
 * Closes the given activity when the back arrow is clicked; the clicked view is not used.
 */
package listener;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of a screen's title bar: it closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
