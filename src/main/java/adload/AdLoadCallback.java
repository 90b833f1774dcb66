package adload;

/** Hears the outcome of one ad load. */
public interface AdLoadCallback {
}
