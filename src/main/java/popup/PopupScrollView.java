/*
 * A plain ScrollView built from a Context alone, adding no behaviour of its own.
 */
package popup;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Lets a long popup menu scroll inside its bubble.
 */
public final class PopupScrollView extends ScrollView {

    public PopupScrollView(Context context) {
        super(context);
    }
}
