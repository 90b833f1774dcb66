package fileexplorer.ui.presenter;

import mvp.BasePresenter2;
import mvp.BaseView;

/**
 * The presenter of the Clean tab: the tab's buttons and grid open their features themselves, so
 * it only follows the tab's lifecycle.
 */
public class EntryPresenter extends BasePresenter2<BaseView> {
}
