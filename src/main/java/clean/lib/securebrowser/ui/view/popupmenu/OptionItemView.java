package clean.lib.securebrowser.ui.view.popupmenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * Checkable text row that can only be built from XML, because its sole constructor takes an
 * AttributeSet.
 */
public class OptionItemView extends AppCompatCheckedTextView {

    public OptionItemView(Context context, AttributeSet attrs) {
        // Pass 0 as defStyleAttr so no default style attribute is applied
        super(context, attrs, 0);
    }
}
