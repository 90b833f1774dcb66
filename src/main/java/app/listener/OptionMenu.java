package app.listener;

/**
 * An option menu; only its click listener type is named here.
 */
public final class OptionMenu {

    /** Marks a listener of the menu's option clicks. */
    public interface OnOptionClickListener {
    }
}
