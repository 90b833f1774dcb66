// Stands in for the Facebook SDK's suggested-events view observer: it reads what is typed into
// text fields to suggest events. Nothing is suggested or sent here.
package views;

import android.view.View;

public final class ViewObserver {
    /** Looks at a text field; there is no event suggestion here. */
    public void process(View view) {
    }
}
