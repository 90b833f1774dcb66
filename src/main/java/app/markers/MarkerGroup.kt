/*
 * Empty Marker subtype whose nested ChildMarker is a Marker but not a MarkerGroup.
 */
package app.markers

public interface MarkerGroup : Marker {
  public interface ChildMarker : Marker
}
