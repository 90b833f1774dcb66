/*
 * View callback that takes folder entries and a selected position and supplies a Context.
 */
package app.callbacks;

import android.content.Context;

import model.FolderEntry;
import mvp.BaseView;

import java.util.List;

public interface ItemListView extends BaseView {
    void setItems(List<FolderEntry> listInfoList);

    void setSelectedPosition(int selected);

    Context getContext();
}
