package clean.lib.antivirus.ui.view;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PreserverAnimationLinearLayoutManager extends LinearLayoutManager {

    public PreserverAnimationLinearLayoutManager(int orientation) {
        super(orientation);
    }

    /**
     * Always returns true, whatever the layout state.
     */
    @Override
    public final boolean NICxhOFc() {
        return true;
    }
}
