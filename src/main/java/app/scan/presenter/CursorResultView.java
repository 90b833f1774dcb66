package app.scan.presenter;

import android.content.Context;
import android.database.Cursor;

/**
 * View fed from a Cursor: whole, appended, a single row, or empty.
 */
public interface CursorResultView extends core.BaseView {
    void showRow(Cursor cursor, int position);

    void showCursor(Cursor cursor);

    void showAppended(Cursor cursor);

    void showEmpty();

    Context getContext();
}
