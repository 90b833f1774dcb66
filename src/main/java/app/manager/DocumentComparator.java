/*
 * Casts both arguments to DocumentInfo, so it may only sort lists of those. The sort order is read
 * once from the DirectoryResult at construction.
 */
package app.manager;

import app.documents.DirectoryResult;

import fileexplorer.model.DocumentInfo;

import java.util.Comparator;

/**
 * Orders a folder listing: folders before files, then by the listing's sort order. Order 6, the
 * default of folders that prefer it, puts the newest change first; every other order sorts by
 * name, ignoring case.
 */
public final class DocumentComparator implements Comparator<Object> {
    public final int sortOrder;

    public DocumentComparator(DirectoryResult result) {
        this.sortOrder = result.sortOrder;
    }

    @Override
    public int compare(Object first, Object second) {
        DocumentInfo a = (DocumentInfo) first;
        DocumentInfo b = (DocumentInfo) second;
        boolean aDir = a.isDirectory();
        if (aDir != b.isDirectory()) {
            return aDir ? -1 : 1;
        }
        if (sortOrder == 6) {
            // Comparing b before a makes the order descending, so lastModified 200 sorts before
            // 100. Equal times fall through to the name.
            int byTime = Long.compare(b.lastModified, a.lastModified);
            if (byTime != 0) {
                return byTime;
            }
        }
        // A missing name counts as empty, so such entries sort first among the folders or among
        // the files.
        String aName = a.displayName == null ? "" : a.displayName;
        String bName = b.displayName == null ? "" : b.displayName;
        return aName.compareToIgnoreCase(bName);
    }
}
