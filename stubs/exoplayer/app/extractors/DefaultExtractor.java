package app.extractors;

import app.extractor.Extractor;

/**
 * Stand-in for an ExoPlayer container extractor (not served).
 */
public final class DefaultExtractor implements Extractor {
}
