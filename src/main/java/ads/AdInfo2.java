/*
 * Immutable record of one ad entry: unit id, type, label, URL and priority.
 */
package ads;

public final class AdInfo2 {

  public final String adUnitId;
  public final String adType;

  public final String label;
  public final String url;
  public final Integer priority;

  /**
   * Priority is the second argument, not in field order; as a boxed Integer it may be null.
   */
  public AdInfo2(String adUnitId, Integer priority, String adType, String label, String url) {
    this.adUnitId = adUnitId;
    this.adType = adType;
    this.label = label;
    this.url = url;
    this.priority = priority;
  }

  public final String getUrl() {
    return url;
  }
}
