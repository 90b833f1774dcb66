/*
 * Carries the host activity and three of its views into an
 * ExitInhaleAnimView.ExitInhaleAnimListener; all four are fixed at construction.
 */
package app.browser.ui;

import android.app.Activity;
import android.view.View;

import clean.lib.securebrowser.ui.view.ExitInhaleAnimView;

/**
 * Holds what the browser's exit animation shows once the inhale has finished: the completion
 * tick view and the two result texts of the host activity's completion layout.
 */
public final class ExitAnimListener implements ExitInhaleAnimView.ExitInhaleAnimListener {
    public final Activity activity;
    public final View completeView;
    public final View firstText;
    public final View secondText;

    public ExitAnimListener(Activity activity, View completeView, View firstText, View secondText) {
        this.activity = activity;
        this.completeView = completeView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
