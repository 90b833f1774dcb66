/*
 * A mutable holder for one folder load's outcome, with public fields set directly and nothing
 * checking that either documents or exception is present.
 */
package app.documents;

import java.util.ArrayList;

import fileexplorer.model.DocumentInfo;

/**
 * One loaded folder listing: its documents in display order and the sort order used, or the
 * exception that stopped the load (documents then stay null).
 */
public final class DirectoryResult {
    public ArrayList<DocumentInfo> documents;
    public Exception exception;
    public int sortOrder;
}
