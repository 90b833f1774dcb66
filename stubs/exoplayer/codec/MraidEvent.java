package codec;

/**
 * Stand-in for the codec lookup of ExoPlayer (not served): how a codec is scored and the error a
 * failed capability query raises.
 */
public final class MraidEvent {

    public interface ScoreProvider {
        int getScore(Object codec);
    }

    public static final class QueryException extends Exception {
        public QueryException(String message) {
            super(message);
        }
    }
}
