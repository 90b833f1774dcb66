package app.mvp.view;

import presenter.BasePresenter;

/**
 * Told the list position and record id of an updated item.
 */
public interface ItemUpdateView extends BasePresenter {
    public void onItemUpdated(int position, long id);
}
