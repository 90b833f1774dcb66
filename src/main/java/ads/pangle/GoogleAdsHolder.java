/*
 * An empty final class with no fields, methods or behavior.
 */
package ads.pangle;

public final class GoogleAdsHolder {}
