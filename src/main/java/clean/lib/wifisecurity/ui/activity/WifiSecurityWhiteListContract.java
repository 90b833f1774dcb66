/*
 * Declares the white-list screen's calls. The view shows loading, the white list and the sheet of
 * networks that can be added, and drops single items from either list. The presenter adds, removes
 * and reloads networks.
 */
package clean.lib.wifisecurity.ui.activity;

import java.util.List;

import mvp.BaseView;

import presenter.BasePresenter;

/**
 * The Wi-Fi white list screen, with its sheet of networks that can be added, and its presenter.
 */
public interface WifiSecurityWhiteListContract {

    interface WhiteListView extends BaseView {
        void showLoading();

        void showWhiteList(List<ScanModels.WhiteListItem> whiteList);

        /**
         * Takes a single item, so the screen can drop one row without the whole list being loaded
         * again.
         */
        void removeWhiteListItem(ScanModels.WhiteListItem item);

        void updateAlternativeList(List<ScanModels.WhiteListItem> alternativeList);

        void removeAlternativeItem(ScanModels.WhiteListItem item);
    }

    interface WhiteListPresenter extends BasePresenter {
        /** Adds the network to the white list. */
        void submitTask(ScanModels.WhiteListItem item);

        /** Loads the white list again. */
        void refreshWhiteList();

        /** Takes the network off the white list. */
        void postTask(ScanModels.WhiteListItem item);

        /** Loads the networks that can be added. */
        void clearWhiteList();
    }
}
