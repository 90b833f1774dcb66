/*
 * Wraps a document cursor from one provider root and appends two string columns naming that
 * authority and root id, so rows merged from several roots can still be traced back to their root.
 * Moves are passed to the inner cursor and reads of real columns go to it unchanged. The two extra
 * columns answer from the wrapper's own fields. The reported row count can be capped below the
 * inner cursor's.
 */
package app.cursor;

import android.database.AbstractCursor;
import android.database.Cursor;

/**
 * A provider's document rows with two columns added, "android:authority" and "android:rootId",
 * telling which root each row came from. A positive maxCount shows at most that many rows.
 */
public final class RootCursorWrapper extends AbstractCursor {
    public final String authority;
    public final String rootId;
    public final Cursor cursor;
    public final int count;
    private final String[] columnNames;
    private final int authorityIndex;
    private final int rootIdIndex;

    public RootCursorWrapper(String authority, String rootId, Cursor cursor, int maxCount) {
        this.authority = authority;
        this.rootId = rootId;
        this.cursor = cursor;
        int rows = cursor.getCount();
        // With a maxCount of 0 or less the inner count is kept; e.g. 50 rows and maxCount 20 give
        // 20, while 10 rows and maxCount 20 give 10.
        this.count = maxCount > 0 ? Math.min(rows, maxCount) : rows;
        String[] inner = cursor.getColumnNames();
        columnNames = new String[inner.length + 2];
        System.arraycopy(inner, 0, columnNames, 0, inner.length);
        // The added columns take the two indexes right after the inner ones, e.g. inner columns
        // 0..5 put authority at 6 and root id at 7.
        authorityIndex = inner.length;
        rootIdIndex = inner.length + 1;
        columnNames[authorityIndex] = "android:authority";
        columnNames[rootIdIndex] = "android:rootId";
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // AbstractCursor only moves to positions below getCount(), so the cap also keeps rows past
        // maxCount out of reach.
        return cursor.moveToPosition(newPosition);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getString(int column) {
        if (column == authorityIndex) {
            return authority;
        }
        if (column == rootIdIndex) {
            return rootId;
        }
        return cursor.getString(column);
    }

    @Override
    public short getShort(int column) {
        // Any index from authorityIndex up is one of the added text columns, and every numeric
        // getter reads those as 0.
        return column >= authorityIndex ? 0 : cursor.getShort(column);
    }

    @Override
    public int getInt(int column) {
        return column >= authorityIndex ? 0 : cursor.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return column >= authorityIndex ? 0 : cursor.getLong(column);
    }

    @Override
    public float getFloat(int column) {
        return column >= authorityIndex ? 0 : cursor.getFloat(column);
    }

    @Override
    public double getDouble(int column) {
        return column >= authorityIndex ? 0 : cursor.getDouble(column);
    }

    @Override
    public int getType(int column) {
        // The added columns always report string type and are never null.
        return column >= authorityIndex ? FIELD_TYPE_STRING : cursor.getType(column);
    }

    @Override
    public boolean isNull(int column) {
        return column >= authorityIndex ? false : cursor.isNull(column);
    }

    @Override
    public void close() {
        super.close();
        cursor.close();
    }
}
