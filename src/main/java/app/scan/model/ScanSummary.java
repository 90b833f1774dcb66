/*
 * Mutable holder for a scan's total size and its file groups.
 */
package app.scan.model;

import java.util.List;

public final class ScanSummary {
    public long totalSize;
    public List<FileGroup> groups;

    public ScanSummary() {
        throw null;
    }

    public ScanSummary(int i) {
    }
}
