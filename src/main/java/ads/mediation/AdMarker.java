/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package ads.mediation;

public interface AdMarker {
}
