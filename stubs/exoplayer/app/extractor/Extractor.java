package app.extractor;

/**
 * Stand-in for ExoPlayer's media extractor (not served): a reader of one container format.
 */
public interface Extractor {
}
