package control;

import java.util.Vector;

/**
 * The SearchResponseListener objects that SsdpListener calls for each received datagram.
 */
public final class SearchResponseListenerList extends Vector {
}
