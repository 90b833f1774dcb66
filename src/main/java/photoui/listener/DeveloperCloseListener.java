/*
 * Closes the given developer activity by calling finish on it whenever the attached view is
 * clicked.
 */
package photoui.listener;

import android.view.View;

import clean.lib.similarphoto.ui.activity.AlvaVelDeveloperActivity;

public final class DeveloperCloseListener implements View.OnClickListener {

    public final AlvaVelDeveloperActivity activity;

    public DeveloperCloseListener(AlvaVelDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
