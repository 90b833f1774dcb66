/*
 * A FrameLayout with only the code constructor, so it is created in code rather than inflated from
 * XML.
 */
package ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The native ad placeholder's view: an empty frame the ad would fill. */
public class BreakInCapture extends FrameLayout {
    public BreakInCapture(Context context) {
        super(context);
    }
}
