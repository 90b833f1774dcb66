/*
 * Completion callback: when onComplete fires, it sets cancelled on the shared
 * SaveToAntActivityState and then registers the tag passed to the constructor through
 * EntryStore.addEntry.
 */
package fileexplorer.activity;

import app.base.EntryStore;
import app.base.FileListFragment;

public final class SaveToAntCallback extends FileListFragment {
   public final String tag;
   public final SaveToAntActivity.SaveToAntActivityState activityState;

    public SaveToAntCallback(SaveToAntActivity.SaveToAntActivityState activityState, String tag) {
        this.activityState = activityState;
        this.tag = tag;
    }

    @Override
    public final void onComplete() {
        this.activityState.cancelled = true;
        EntryStore.addEntry(this.tag);
    }
}
