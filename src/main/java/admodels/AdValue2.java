/*
 * A plain mutable record that is filled in field by field. Strings that are never set stay null,
 * and revenue stays 0.0.
 */
package admodels;

import ads.AdFormat;

/**
 * One paid ad impression as the mediation reports it: what was shown where, and the revenue it
 * earned. Revenue is in currency units (not micros); precision is the network's own word for how
 * exact the value is.
 */
public final class AdValue2 {
    /** The mediation platform that served the ad. */
    public String mediation;
    /** Which report produced this record. */
    public String reportFrom;
    /**
     * Identifies the single impression that this revenue belongs to.
     */
    public String impressionId;
    /** The ad network that filled the request. */
    public String adSource;
    public String adUnitId;
    public String networkPlacementId;
    public AdFormat adFormat;
    public String scene;
    public String country;
    public String currency;
    public double revenue;
    public String precision;
}
