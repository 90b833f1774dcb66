/*
 * Registers a listener with the shared audio player while the presenter is started and removes it
 * when stopped, so player state changes reach this presenter only between onStart and onStop.
 */
package fileexplorer.uipresenter;

import mvp.BasePresenter2;
import mvp.BaseView;

import app.core.Logger2;
import app.presenter.MainPresenterListener;
import audio.AudioPlayer;

public class MainPresenter extends BasePresenter2<BaseView> {
    public static final int INITIAL_STATE = 0;
    
    /**
     * A single final instance, so the remove in onStop matches the add in onStart.
     */
    public final MainPresenterListener listener = new MainPresenterListener(this);

    static {
        Logger2.forClass(MainPresenter.class);
    }
    
    @Override
    public final void onStart() {
        BaseView mainView = this.view;
        if (mainView == null) {
            return;
        }
        
        AudioPlayer.getInstance(mainView.getContext()).stateListeners.add(this.listener);
    }
    
    @Override
    public final void onStop() {
        BaseView mainView = this.view;
        if (mainView == null) {
            return;
        }
        
        AudioPlayer.getInstance(mainView.getContext()).stateListeners.remove(this.listener);
    }
}
