package app.contract;

import app.home.RecentItem;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;

/**
 * The File tab as its presenter sees it.
 */
public interface IHomeView extends BaseView {

    /**
     * The storage roots, then the shortcut roots (categories, home, extra).
     */
    void showBasicData(ArrayList storages, ArrayList shortcuts);

    /**
     * Recent files grouped by day: each day's header item comes before that day's files.
     */
    void showRecents(List<RecentItem> recents);
}
