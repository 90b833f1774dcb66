/*
 * Drives a screen that lists entries and deletes a chosen set of them, running each step as a
 * background task and passing results to the attached ScanResultView. loadResiduals starts a
 * LoadGameListTask whose listener shows loading and then the results. deleteResiduals starts a
 * DeleteAppsTask whose listener shows the empty state when it finishes. Tasks are kept in fields
 * so onDetachView can unhook and cancel them. Entry points and callbacks read the view and return
 * when it is null.
 */
package clean.lib.selmemex.ui.presenter;

import app.util2.CollectionUtils2;
import contract.RemoveGamePresenterContract;
import app.scan.view.ScanResultView;
import app.core.Logger2;
import mvp.BasePresenter2;
import selmemex.task.DeleteAppsTask;
import selmemex.task.LoadGameListTask;

import java.util.ArrayList;
import java.util.HashSet;

public class RemoveGamePresenter extends BasePresenter2<ScanResultView> implements RemoveGamePresenterContract {

    public static final Logger2 LOG = Logger2.forClass(RemoveGamePresenter.class);

    public DeleteAppsTask residualTask;
    public LoadGameListTask listTask;

    /**
     * The callbacks read the view field when they fire, so a result that arrives while no view is
     * set is dropped.
     */
    public final LoadGameListTask.Callback listListener = new LoadGameListTask.Callback() {
        @Override
        public final void onLoadStart(String message) {
            LOG.debug("==> onLoadStart");
            ScanResultView v = view;
            if (v == null) return;
            v.showLoading();
        }

        @Override
        public final void onLoadComplete(ArrayList apps) {
            LOG.debug("==> onLoadComplete");
            ScanResultView v = view;
            if (v == null) return;
            v.showResults(apps);
        }
    };

    /**
     * Completion is reported only through showEmpty, because onDeleted carries no count or error.
     */
    public final DeleteAppsTask.Callback residualListener = new DeleteAppsTask.Callback() {
        @Override
        public final void onDeleted() {
            ScanResultView v = view;
            if (v == null) return;
            v.showEmpty();
        }
    };

    @Override
    public final void loadResiduals() {
        ScanResultView v = view;
        if (v == null) return;
        // Each call replaces listTask, so onDetachView cancels only the most recently started list
        // task.
        listTask = new LoadGameListTask(v.getContext());
        listTask.callback = listListener;
        CollectionUtils2.executeTask(listTask, new Void[0]);
    }

    @Override
    public final void deleteResiduals(HashSet selected) {
        ScanResultView v = view;
        if (v == null) return;
        // Nothing starts for a null or empty selection, so showEmpty is not called.
        if (selected != null && !selected.isEmpty()) {
            // The set is copied into a new ArrayList, so later changes to the caller's set do not
            // reach the running task.
            residualTask = new DeleteAppsTask(v.getContext(), new ArrayList<>(selected));
            residualTask.callback = residualListener;
            CollectionUtils2.executeTask(residualTask, new Void[0]);
        }
    }

    @Override
    public final void onDetachView() {
        if (listTask != null) {
            // The listener is cleared before cancelling and the field nulled, so a second
            // onDetachView does nothing.
            listTask.callback = null;
            listTask.cancel(true);
            listTask = null;
        }
        if (residualTask != null) {
            residualTask.callback = null;
            residualTask.cancel(true);
            residualTask = null;
        }
    }

}
