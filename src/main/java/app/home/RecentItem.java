/*
 * Models one row of the recent files list, whose equals and hashCode decide identity by row type:
 * day headers match on their day start, file rows on the document's derivedUri.
 */
package app.home;

import fileexplorer.model.DocumentInfo;

/**
 * A row of the recent files list: a day header (type 1) with the number of files of that day, or
 * a file (type 2).
 */
public final class RecentItem {
    public int type;
    public DocumentInfo document;
    /**
     * Start of the item's day, in epoch milliseconds.
     */
    public long modifiedTime;
    public int itemCount;

    /**
     * Headers are the same item when they stand for the same day, files when they are the same
     * document.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecentItem)) {
            return false;
        }
        RecentItem other = (RecentItem) o;
        if (type != other.type) {
            return false;
        }
        if (type == 1) {
            return modifiedTime == other.modifiedTime;
        }
        // A file row without a document is never equal to another item unless both are the same
        // object.
        return document != null && other.document != null
                && java.util.Objects.equals(document.derivedUri, other.document.derivedUri);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares for the type, so equal items share a hash; a
        // null document or derivedUri hashes as 0.
        return type == 1 ? Long.hashCode(modifiedTime) : java.util.Objects.hashCode(document == null ? null : document.derivedUri);
    }
}
