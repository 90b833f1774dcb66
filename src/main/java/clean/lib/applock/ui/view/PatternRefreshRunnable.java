package clean.lib.applock.ui.view;

/**
 * Shrinks one dot back from its selected size to its normal size, with nothing run afterwards.
 * The view's sizes are read when run() executes, not at construction.
 */
public final class PatternRefreshRunnable implements Runnable {
    public final PatternLockViewFixed view;
    public final PatternLockViewFixed.PatternDotState dot;

    public PatternRefreshRunnable(PatternLockViewFixed view, PatternLockViewFixed.PatternDotState dot) {
        this.view = view;
        this.dot = dot;
    }

    @Override
    public void run() {
        view.startDotAnimation(view.dotSelectedSize, view.dotNormalSize, view.dotAnimationDuration,
                view.dotAnimationInterpolator, dot, null);
    }
}
