/*
 * Holds the immutable title and message that a result page shows for a finished task.
 */
package app.result;

/**
 * What a finished task reports on its result page: a title and a message.
 */
public final class ImageItem {
    public final CharSequence title;
    public final CharSequence message;

    public ImageItem(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }
}
