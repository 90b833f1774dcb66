/*
 * A plain View subclass that only provides the constructor used when inflating from XML.
 */
package app.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class TabIndicatorView extends View {

    public TabIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
