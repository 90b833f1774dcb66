/*
 * Contract for a junk scanner, whose scan method reports the items it finds and their sizes to the
 * given ScanCollector.
 */
package app.junk2;

import patterns.ScanCollector;

public interface JunkScanner {
    interface ScanMarker {
    }

    void scan(ScanCollector collector);
}
