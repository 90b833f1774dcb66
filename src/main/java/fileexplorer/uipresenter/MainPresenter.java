package fileexplorer.uipresenter;

import contract.MainView;

import app.core.Logger2;
import app.presenter.MainPresenterListener;
import audio.AudioPlayer;

public class MainPresenter extends presenter.BasePresenter2<MainView> {
    public static final int INITIAL_STATE = 0;
    
    /**
     * One listener instance for the presenter's life, so onStop removes exactly the object onStart
     * added.
     */
    public final MainPresenterListener listener = new MainPresenterListener(this);

    static {
        Logger2.forClass(MainPresenter.class);
    }
    
    @Override
    public final void onStart() {
        MainView mainView = this.view;
        if (mainView == null) {
            return;
        }
        
        // Registration pairs with removal in onStop. If the view is gone, both are skipped.
        AudioPlayer.getInstance(mainView.getContext()).listeners.add(this.listener);
    }
    
    @Override
    public final void onStop() {
        MainView mainView = this.view;
        if (mainView == null) {
            return;
        }
        
        AudioPlayer.getInstance(mainView.getContext()).listeners.remove(this.listener);
    }
}
