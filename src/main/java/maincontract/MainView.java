/*
 * Interface through which the main screen learns of audio player state changes.
 */
package maincontract;

import mvp.BaseView;

/**
 * The main screen as its presenter sees it: told when the audio player changes state.
 */
public interface MainView extends BaseView {
    void onPlayerStateChanged();
}
