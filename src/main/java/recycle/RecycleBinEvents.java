package recycle;

/**
 * Events of a similar-photo search.
 */
public final class RecycleBinEvents {

    /**
     * Whoever started the search; the search reports through it.
     */
    public interface Listener {
    }
}
