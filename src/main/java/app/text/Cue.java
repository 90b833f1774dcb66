/*
 * A cue holds only its final text reference. Builder is a separate mutable holder of text and size
 * fields, and no build step is shown that turns one into the other.
 */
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

    /** A cue being built: its text, and its text size as a size type and value. */
    public static final class Builder {
        public CharSequence text;
        public float textSize;
        public int textSizeType;
    }
}
