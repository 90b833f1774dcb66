/*
 * Immutable record of ad revenue that is passed to TrackHandler.trackAdRevenue. AdjustTrackHandler
 * reads every field of it, and FirebaseTrackHandler ignores it.
 */
package app.tracking;

public final class AdRevenueData {
    public final double revenue;
    public final String currency;
    public final String adNetwork;
    public final String adUnit;
    public final String placement;
    public final String source;

    /**
     * The arguments come in a different order from the fields: source and currency come before
     * revenue, so check positions when calling.
     */
    public AdRevenueData(String source, String currency, double revenue,
                  String adNetwork, String adUnit, String placement) {
        this.source = source;
        this.currency = currency;
        this.revenue = revenue;
        this.adNetwork = adNetwork;
        this.adUnit = adUnit;
        this.placement = placement;

    }
}
