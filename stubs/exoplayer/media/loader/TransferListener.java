package media.loader;

/**
 * Stand-in for ExoPlayer's TransferListener (not served): a listener that a data source keeps for
 * its transfers.
 */
public interface TransferListener {
}
