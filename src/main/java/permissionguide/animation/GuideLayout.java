/*
 * Holds the child views, the current animator set and the flags shared by all the guide animation
 * classes.
 */
package permissionguide.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

public final class GuideLayout extends RelativeLayout {

    public RippleView rippleView;
    public View contentView;
    public View hintView;
    public ToggleView toggleView;
    public ImageView iconView;
    public AnimatorSet animatorSet;
    /**
     * When false, PlayAnimationRunnable returns at once, ending the loop.
     */
    public boolean canAnimate;
    /**
     * Multiplies the icon's pixel slide offsets.
     */
    public float scale;

    public GuideLayout(Context context) {
        super(context);
    }

}
