/*
 * Runs the junk clean for the view: cleanJunk builds a MireRiaTask from the item index, start time
 * and total size, wires the shared listener and executes it, and onDetachView tears the task down.
 */
package clean.lib.mireria.ui.presenter;

import contract.CleanJunkView;
import contract.ICleanJunkPresenter;

import app.backup.model.ItemIndex;

import app.mireria.task.MireRiaTask;

import mvp.BasePresenter2;
import app.util2.CollectionUtils2;

public class CleanJunkPresenter extends BasePresenter2<CleanJunkView> implements ICleanJunkPresenter {

    public MireRiaTask cleanTask;
    /**
     * One listener instance is reused for every task this presenter starts.
     */
    public final MireRiaTask.MireRiaListener taskCallback = new CleanJunkTaskListener(this);

    /**
     * Lets the clean task reach this presenter's view when it finishes or is cancelled.
     */
    public static final class CleanJunkTaskListener implements MireRiaTask.MireRiaListener {
        public final CleanJunkPresenter presenter;

        public CleanJunkTaskListener(CleanJunkPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public final void cleanJunk(ItemIndex itemIndex, long cleanStartTime, long totalCleanJunkSize) {
        CleanJunkView view = (CleanJunkView) this.view;
        // With no view nothing is started and cleanTask keeps its old value.
        if (view == null) {
            return;
        }

        cleanTask = new MireRiaTask(view.getContext(), itemIndex, cleanStartTime, totalCleanJunkSize);
        cleanTask.listener = taskCallback;
        CollectionUtils2.executeTask(cleanTask, new Void[0]);
    }

    @Override
    public final void onDetachView() {
        if (cleanTask != null) {
            // The listener is cleared before cancelling so a late callback cannot reach a detached
            // view.
            cleanTask.listener = null;
            cleanTask.cancel(true);
            cleanTask = null;
        }
    }
}
