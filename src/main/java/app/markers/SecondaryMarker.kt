/*
 * Empty sibling of ExtendedMarker; both extend BaseMarker without sharing each other's type.
 */
package app.markers

public interface SecondaryMarker : BaseMarker
