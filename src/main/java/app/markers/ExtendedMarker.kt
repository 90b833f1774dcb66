/*
 * Empty interface extending BaseMarker, so implementers are also Marker instances.
 */
package app.markers

public interface ExtendedMarker : BaseMarker
