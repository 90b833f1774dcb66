/*
 * Implementers supply loadAd. Request is a mutable pair of ad unit id and placement, both null
 * until assigned.
 */
package ads;

/**
 * Loads an ad of one unit for a placement, with options, and reports to the callback.
 */
public interface AdRequestHandler {
    void loadAd(String adUnitId, String placement, AdOptions options, AdLoadCallback callback);

    /** One queued request: the unit and the placement it is shown in. */
    final class Request {
        public String adUnitId;
        public String placement;
    }
}
