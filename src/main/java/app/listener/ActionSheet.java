package app.listener;

/**
 * A sheet of actions; only its click listener type is named here.
 */
public final class ActionSheet {

    /** Marks a listener of the sheet's action clicks. */
    public interface OnActionClickListener {
    }
}
