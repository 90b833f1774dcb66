/*
 * Drives the repeat cycle of a spinning arc animation owned by GroupCollapseListener. On each
 * repeat it saves the current trim and rotation as the next starting values and moves to the next
 * color. The start of an animation resets the owner's rotation counter.
 */
package app.storage;

import android.view.animation.Animation;

public final class RepeatAnimationListener implements Animation.AnimationListener {
    public final GroupCollapseListener owner;
    public final GroupCollapseListener.RotationState state;

    public RepeatAnimationListener(GroupCollapseListener groupCollapseListener, GroupCollapseListener.RotationState arc) {
        owner = groupCollapseListener;
        state = arc;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        GroupCollapseListener.RotationState state = this.state;
        // The new startTrim is the old endTrim, so each segment begins where the previous one
        // ended.
        state.startingStartTrim = state.startTrim;
        float endTrim = state.startingEndTrim = state.endTrim;
        state.startingRotation = state.rotation;
        // The color index wraps around; with four colors, index 3 goes back to 0.
        state.colorIndex = (state.colorIndex + 1) % state.colors.length;
        state.startTrim = endTrim;
        state.invalidateSelf();
        // The finishing flag is used only once: it resets the duration to 1333 ms and hides the
        // arrow. Otherwise rotation counts 0 through 4 and wraps, for example 4 gives (4+1)%5 = 0.
        if (owner.finishing) {
            owner.finishing = false;
            animation.setDuration(1333L);
            if (state.showArrow) {
                state.showArrow = false;
                state.invalidateSelf();
            }
        } else {
            owner.rotation = (owner.rotation + 1.0f) % 5.0f;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.rotation = 0.0f;
    }
}
