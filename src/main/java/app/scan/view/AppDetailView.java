package app.scan.view;

import clean.lib.selmemex.model.GameApp;

/**
 * The add-game screen: the installed apps that can be added, shown after a loading state; an app
 * leaves the list once it is added.
 */
public interface AppDetailView extends mvp.BaseView {
    void showLoading();

    void showApps(java.util.ArrayList<GameApp> apps);

    void removeApp(GameApp app);

    android.content.Context getContext();
}
