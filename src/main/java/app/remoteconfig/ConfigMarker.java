package app.remoteconfig;

public interface ConfigMarker {
}
