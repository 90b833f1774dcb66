/*
 * A click listener that clears the URL field of the activity it was given.
 */
package ui;

import android.view.View;

import clean.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;

/**
 * Clear button of the address editor: empties the address field, which lists the whole history.
 */
public final class CrashReporter implements View.OnClickListener {
    public final WebBrowserEditUrlActivity activity;

    public CrashReporter(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextView treats null as empty text, and the change still reaches the field's text-change
        // listeners, which react to the now-empty query.
        activity.urlEditText.setText(null);
    }
}
