package dlna;

/**
 * An item a scan task queues for later handling (at most 20 at a time).
 */
public interface DlnaPlayer {
}
