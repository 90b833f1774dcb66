/*
 * Sets the bar's foreground color from each new progress value against two boundaries on a light
 * background. Changed boundaries take effect on the next setProgress call.
 */
package clean.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvelix.common.ui.view.HorizontalProgressBar;

public class ColorfulHorizontalProgressBar extends HorizontalProgressBar {
    public int mSecondaryBar = 33;
    public int mThirdBar = 66;

    public ColorfulHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xfff3f3f3);
    }

    @Override
    public void setProgress(int progress) {
        // Boundaries are inclusive. With the defaults 33 and 66, progress 33 gets the first color,
        // 34 through 66 the second, and 67 or more the third.
        if (progress <= this.mSecondaryBar) {
            setForegroundColor(0xff32a841);
        } else if (progress <= this.mThirdBar) {
            setForegroundColor(0xffffc200);
        } else {
            setForegroundColor(0xfff54133);
        }
        super.setProgress(progress);
    }

    public void setSecondaryBoundary(int value) {
        this.mSecondaryBar = value;
    }

    public void setThirdBoundary(int value) {
        this.mThirdBar = value;
    }
}
