/*
 * Ties a JunkCleaningView cleaning listener to its CleanJunkActivity; the class only stores that
 * activity reference and overrides nothing.
 */
package app.dispatch;

import clean.lib.mireria.ui.activity.CleanJunkActivity;
import clean.lib.mireria.ui.view.JunkCleaningView;

public final class JunkCleaningListener implements JunkCleaningView.CleaningListener {
    public final CleanJunkActivity activity;

    public JunkCleaningListener(CleanJunkActivity activity) {
        this.activity = activity;
    }
}
