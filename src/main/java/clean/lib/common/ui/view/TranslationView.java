/*
 * Controls the panel only through the two animators built in the constructor. The slide in reads
 * the height when it starts, so it works even if the height changes after construction. The slide
 * out starts from the current translation, so it can take over partway through a slide. hide
 * cancels the slide in before starting the slide out, and only the end of the slide out resets
 * animationState to -1 and makes the view invisible.
 */
package clean.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A panel that slides its content up from the bottom over a shadow and back down. animators holds
 * the slide in (0) and the slide out (1); animationState is -1 while hidden, 0 while sliding in or
 * shown and 1 while sliding out.
 */
public class TranslationView extends FrameLayout {

    public final ArrayList<ObjectAnimator> animators = new ArrayList<>();

    public int animationState = -1;

    public boolean isShown;

    public int shadowColor;

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Invisible rather than gone, so the panel keeps its layout height for the slide in to
        // read.
        setVisibility(View.INVISIBLE);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f);
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Values are set at start: a panel 400 high slides from 400 to 0.
                slideIn.setFloatValues(getHeight(), 0f);
                setVisibility(View.VISIBLE);
                setBackgroundColor(shadowColor);
            }
        });
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f);
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Moves from wherever the panel is, for example 150 partway in, down to its full
                // height.
                slideOut.setFloatValues(getTranslationY(), getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                animationState = -1;
            }
        });
        animators.add(slideIn);
        animators.add(slideOut);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    /**
     * Slides the panel out; it is marked as not shown at once, so a back press during the slide
     * leaves the screen.
     */
    public void hide() {
        // Nothing to do when the panel is already hidden or already sliding out.
        if (animationState == -1 || animationState == 1) {
            return;
        }
        isShown = false;
        animationState = 1;
        animators.get(0).cancel();
        animators.get(1).start();
    }
}
