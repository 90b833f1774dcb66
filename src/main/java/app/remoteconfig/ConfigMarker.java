/*
 * Adds nothing to ConfigListener; ConfigBinding stores its callback under this type.
 */
package app.remoteconfig;

public interface ConfigMarker extends ConfigListener {
}
