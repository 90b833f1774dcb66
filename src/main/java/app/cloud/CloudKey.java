/*
 * Builds the key of a cloud-storage root from the current row of a saved-connections cursor.
 */
package app.cloud;

import android.content.Context;
import android.database.Cursor;

import fileexplorer.model.DocumentInfo;

/**
 * Which cloud-storage root a saved connection row stands for: the root id (the connection's row
 * id, as the storage providers name their roots) and the path the connection opens at.
 */
public final class CloudKey {
    public final String rootId;
    public final String path;

    public CloudKey(String rootId, String path) {
        this.rootId = rootId;
        this.path = path;
    }

    /**
     * Reads only the current row, so the cursor must already sit on one; the integer _id becomes
     * the root id as text, e.g. 7 gives "7".
     */
    public static CloudKey fromCursor(Context context, Cursor cursor) {
        return new CloudKey(String.valueOf(DocumentInfo.getCursorInt(cursor, "_id")),
                DocumentInfo.getCursorString(cursor, "path"));
    }
}
