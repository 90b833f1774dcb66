/*
 * A plain text view whose only setup is centring its text both horizontally and vertically.
 */
package capture;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The banner placeholder's view: its call-to-action label. */
public class BreakInCapture extends TextView {
    public BreakInCapture(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
