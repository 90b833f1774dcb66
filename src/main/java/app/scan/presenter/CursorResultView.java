package app.scan.presenter;

import android.content.Context;
import android.database.Cursor;

/**
 * The break-in alert list, fed from a cursor over the reports: after one was removed (at its
 * position), after a reload, on the first load, and once all are gone.
 */
public interface CursorResultView extends mvp.BaseView {
    void onItemRemoved(Cursor cursor, int position);

    void onDataRefreshed(Cursor cursor);

    void onDataLoaded(Cursor cursor);

    void onDataCleared();

    Context getContext();
}
