/*
 * Acts on a click by the actionId fixed at construction; only 2 does anything, and every other id
 * makes the click a no-op.
 */
package common;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for an activity's views; actionId says which click it is.
 * 2: the back button closes the activity.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int actionId;

    public ActivityClickListener(Activity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        if (actionId == 2) {
            activity.finish();
        }
    }
}
