/*
 * The callback carries no arguments: it signals only that a response arrived.
 */
package search;

/**
 * Told of each datagram that SsdpListener receives, after the root-device check.
 */
public interface SearchResponseListener {
    void onSearchResponse();
}
