/*
 * Wraps a cursor and exposes only some of its rows. The constructor walks the wrapped cursor once
 * and stores the wrapped positions of the rows it keeps. Every move then translates a filtered
 * position through that array to the wrapped cursor. position is this cursor's own index, from -1
 * (before first) up to the count (after last), and it is what getPosition reports.
 */
package cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;

/**
 * The rows of a document cursor that are folders or whose MIME type matches one of the accepted
 * types ("image/*" matches every image type).
 */
public final class FilteringCursor extends CursorWrapper {
    private final int[] positions;
    private int position = -1;

    public FilteringCursor(Cursor cursor, String[] acceptMimes) {
        super(cursor);
        ArrayList<Integer> kept = new ArrayList<>();
        // Without a mime_type column, every MIME type is null, so no row is kept.
        int mimeIndex = cursor.getColumnIndex("mime_type");
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String mime = mimeIndex < 0 ? null : cursor.getString(mimeIndex);
            if ("vnd.android.document/directory".equals(mime) || matches(acceptMimes, mime)) {
                kept.add(cursor.getPosition());
            }
        }
        positions = new int[kept.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = kept.get(i);
        }
    }

    private static boolean matches(String[] acceptMimes, String mime) {
        if (mime == null) {
            return false;
        }
        for (String accept : acceptMimes) {
            if (accept.equals(mime) || "*/*".equals(accept)
                    || (accept.endsWith("/*") && mime.startsWith(accept.substring(0, accept.length() - 1)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return positions.length;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean moveToPosition(int newPosition) {
        // Out-of-range targets clamp to before-first or after-last and return false, leaving the
        // wrapped cursor where it was.
        if (newPosition < 0) {
            position = -1;
            return false;
        }
        if (newPosition >= positions.length) {
            position = positions.length;
            return false;
        }
        position = newPosition;
        return super.moveToPosition(positions[newPosition]);
    }

    @Override
    public boolean move(int offset) {
        return moveToPosition(position + offset);
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(positions.length - 1);
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(position + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(position - 1);
    }

    @Override
    public boolean isFirst() {
        return positions.length > 0 && position == 0;
    }

    @Override
    public boolean isLast() {
        return positions.length > 0 && position == positions.length - 1;
    }

    @Override
    public boolean isBeforeFirst() {
        // An empty result counts as both before first and after last, whatever position holds.
        return positions.length == 0 || position == -1;
    }

    @Override
    public boolean isAfterLast() {
        return positions.length == 0 || position == positions.length;
    }
}
