/*
 * A horizontal ProgressBar subclass for widget layouts whose progress and background setters pass
 * straight through to ProgressBar; XML inflation uses its (Context, AttributeSet) constructor.
 */
package clean.lib.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WidgetHorizontalProgressBar extends ProgressBar {

    public WidgetHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }
}
