/*
 * Forwards each audio player state change to whatever view the presenter holds at that moment. A
 * null view, such as when none is attached, is skipped, and the state argument is never read.
 */
package app.presenter;

import audio.AudioPlayer;

import fileexplorer.uipresenter.MainPresenter;

import maincontract.MainView;

public final class MainPresenterListener implements AudioPlayer.Listener {

    public final MainPresenter presenter;

    public MainPresenterListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStateChanged(AudioPlayer.BasePlayerState state) {
        MainView view = (MainView) presenter.view;
        if (view != null) {
            view.onPlayerStateChanged();
        }
    }
}
