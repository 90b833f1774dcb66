package ui.widget;

/**
 * A throttled check of the watched views: at most one run of it is pending on
 * DialogController.handler at a time.
 */
public class PositiveButtonClickListener {
    /** True from posting the check until it runs. */
    public boolean scheduled;
    /** The check that is posted. */
    public Runnable runnable;
}
