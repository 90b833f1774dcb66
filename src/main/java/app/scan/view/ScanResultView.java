/*
 * A view contract for a game list: a loading state, the games found, an empty state and a context.
 */
package app.scan.view;

import clean.lib.selmemex.model.GameApp;

import java.util.List;

public interface ScanResultView extends mvp.BaseView {
    void showLoading();

    void showResults(List<GameApp> games);

    void showEmpty();

    android.content.Context getContext();
}
