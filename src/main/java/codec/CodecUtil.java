/*
 * Declares CodecScorer, which gives each codec a score used for ranking.
 */
package codec;

/** Ranks the device's media codecs. */
public final class CodecUtil {

    /** Scores a codec; higher scores are preferred. */
    public interface CodecScorer {
        int getScore(Object codecInfo);
    }
}
