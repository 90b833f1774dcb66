package app.callback;

/**
 * Told when an image load the app started is over.
 */
public interface ImageCallback {
}
