package fileexplorer.ui.presenter;

import mvp.BasePresenter2;
import mvp.BaseView;

/**
 * Presenter of the Clean tab. The tab drives its buttons and grid itself, so the presenter only
 * follows the tab's lifecycle.
 */
public class EntryPresenter extends BasePresenter2<BaseView> {
}
