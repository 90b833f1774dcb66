package listeners;

import clean.lib.mireria.ui.activity.CleanJunkActivity;
import clean.lib.mireria.ui.view.JunkCleaningView;

/**
 * Listens to the junk cleaning animation of the clean screen it was made for.
 */
public final class JunkCleanListener implements JunkCleaningView.CleaningListener {
    public final CleanJunkActivity activity;

    public JunkCleanListener(CleanJunkActivity activity) {
        this.activity = activity;
    }
}
