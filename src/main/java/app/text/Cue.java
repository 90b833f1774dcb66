package app.text;

/**
 * One piece of subtitle text; EMPTY marks a time with no text shown.
 */
public final class Cue {
    public static final Cue EMPTY = new Cue("");

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
