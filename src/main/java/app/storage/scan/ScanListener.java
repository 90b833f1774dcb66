package app.storage.scan;

// Marker type for listeners of the empty folder scan.
public interface ScanListener {
}
