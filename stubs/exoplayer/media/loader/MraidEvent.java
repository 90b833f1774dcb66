package media.loader;

/**
 * Stand-in for ExoPlayer's Loader.UnexpectedLoaderException (not served): a load that failed with
 * an error that is not an IOException.
 */
public final class MraidEvent extends java.io.IOException {
}
