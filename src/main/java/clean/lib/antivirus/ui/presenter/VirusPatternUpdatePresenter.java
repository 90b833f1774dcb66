/*
 * Runs an update of the virus patterns. startUpdate builds a PatternUpdateTask backed by
 * ScanPreferenceHelper, stores it in task and runs it with the shared listener. cancelTasks
 * detaches that listener, cancels the task and clears the field. Because the class extends the raw
 * BasePresenter2, startUpdate casts this.view to VirusPatternView.
 */
package clean.lib.antivirus.ui.presenter;

import android.content.Context;

import app.util2.CollectionUtils2;
import mvp.BasePresenter2;
import contract.VirusPatternPresenter;
import contract.VirusPatternView;
import mvp.BaseView;
import app.scan2.ScanPreferenceHelper;
import antivirus.task.PatternUpdateTask;

public class VirusPatternUpdatePresenter extends BasePresenter2 implements VirusPatternPresenter {
    public PatternUpdateTask task;
    public final PatternUpdateListener listener = new PatternUpdateListener();

    /**
     * Hears the pattern update task, which tells the presenter's view how the update went.
     */
    public final class PatternUpdateListener implements PatternUpdateTask.PatternUpdateCallback {
        public final VirusPatternUpdatePresenter presenter = VirusPatternUpdatePresenter.this;
    }

    @Override
    public final void cancelTasks() {
        // The field is read into a local once, so the null check and the cancel act on the same
        // task.
        PatternUpdateTask task = this.task;
        if (task != null) {
            task.listener = null;
            task.cancel(true);
            this.task = null;
        }
    }

    @Override
    public final void handleResult(BaseView view) {
        VirusPatternView view2 = (VirusPatternView) view;
    }

    @Override
    public final void startUpdate() {
        VirusPatternView view = (VirusPatternView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        PatternUpdateTask updateTask = new PatternUpdateTask();
        updateTask.patternRepository = ScanPreferenceHelper.getInstance(context);
        // The task is stored before it runs, so cancelTasks can reach it while the update is in
        // progress.
        this.task = updateTask;
        updateTask.listener = this.listener;
        CollectionUtils2.executeTask(updateTask, new Void[0]);
    }
}
