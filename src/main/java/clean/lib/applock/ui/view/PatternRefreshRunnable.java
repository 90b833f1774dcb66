package clean.lib.applock.ui.view;

/**
 * Restarts one dot's animation with null as the final argument. The view's paints are read when
 * run() executes, not at construction.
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
        view.startDotAnimation(view.dotPaint, view.pathPaint, view.errorPaint, view.highlightPaint, dot, null);
    }
}
