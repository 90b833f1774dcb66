package app.scan.view;

/**
 * The game booster main screen: shows the stored games and hears when the list has changed.
 */
public interface JunkResultView extends mvp.BaseView {
    void showGames(java.util.ArrayList games);

    void onGameListChanged();

    android.content.Context getContext();
}
