/*
 * An empty failures list means every source succeeded; the list starts empty rather than null.
 */
package app.base;

import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

/**
 * What a {@link FileOperation} did: the sources it could not handle (none when all went well).
 */
public final class OperationResult {
    public ArrayList<DocumentInfo> failures = new ArrayList<>();
}
