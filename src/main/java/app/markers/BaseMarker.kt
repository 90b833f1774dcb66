/*
 * Empty marker interface; anything implementing it is also a Marker.
 */
package app.markers

public interface BaseMarker : Marker
