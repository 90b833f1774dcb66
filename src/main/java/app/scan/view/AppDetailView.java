package app.scan.view;

import clean.lib.selmemex.model.GameApp;

/**
 * View showing one game app and an untyped list of detail items.
 */
public interface AppDetailView extends mvp.BaseView {
    void showLoading();

    void showApp(GameApp app);

    void showDetails(java.util.ArrayList items);

    android.content.Context getContext();
}
