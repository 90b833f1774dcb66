package app.extractor;

/**
 * Stand-in for ExoPlayer's extractor factory (not served): the extractors a source tries.
 */
public interface ExtractorProvider {
    Extractor[] createExtractors();
}
