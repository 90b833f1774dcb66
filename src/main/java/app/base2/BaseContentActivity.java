/*
 * Runs a full-screen activity whose only content is a FrameLayout filling the window. onCreate
 * turns off the enter transition, removes the title bar, installs the frame, then calls the
 * subclass's initContent to fill it. finish turns off the exit transition the same way.
 */
package app.base2;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;

import presenter.BasePresenter;

/**
 * Base for activities that show a bare full-screen content view
 * without window transitions.
 */
public abstract class BaseContentActivity<P extends BasePresenter> extends app.base2.InitializingActivity<P> {

    /**
     * No transition animation.
     */
    public static final int NO_ANIMATION = 0;

    public abstract void initContent();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        final int animationStyle= NO_ANIMATION;
        overridePendingTransition(animationStyle, animationStyle);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final FrameLayout activityContentView = new FrameLayout(this);
        activityContentView.setLayoutParams(
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Any click on the root frame that a child view does not consume closes the activity.
        activityContentView.setOnClickListener(v -> finish());

        setContentView(activityContentView);

        initContent();
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish() so the zero animations replace the exit transition.
        final int animationStyle= NO_ANIMATION;
        overridePendingTransition(animationStyle, animationStyle);
    }
}
