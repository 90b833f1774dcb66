/*
 * Presenter for the screenshot recycle bin screen, shaped like the main screenshot presenter.
 * Attaching fetches the RecycleBinManager singleton, and reload, delete and restore each return
 * early when no view is attached before queuing a task on the ThreadPools executor. Delete and
 * restore first show a progress dialog sized to the number of selected items.
 */
package clean.lib.screenshotclean.ui.presenter;

import contract.ScreenshotRecycleBinContract;
import contract.ActivityCallback;

import screenshots.RecycleBinManager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import mvp.BasePresenter2;

import mvp.BaseView;

import app.core.ThreadPools;

public class ScreenshotRecycleBinPresenter extends BasePresenter2 implements ScreenshotRecycleBinContract {

    /**
     * Handler on the main looper, so work posted to it reaches the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecycleBinManager fileManager;

    @Override
    public final void attachView(BaseView view) {

        fileManager = RecycleBinManager.getInstance(((ActivityCallback) view).getContext());
    }

    @Override
    public final void reloadRecycleBin()
    {
        ActivityCallback view = (ActivityCallback) this.view;
        if (view == null)
        {
            return;
        }

        // Reloading also needs a live context, and unlike delete and restore it sends no start
        // callback to the view.
        if (view.getContext() == null)
        {
            return;
        }

        ThreadPools.executor.execute(new androidx.appcompat.widget.whhQzVhJ_2(this, 15));
    }

    @Override
    public final void deleteItems(ArrayList items)
    {
        ActivityCallback view = (ActivityCallback) this.view;
        if (view == null)
        {
            return;
        }

        // The count is sent before the background task is queued; with an empty list the dialog is
        // still requested, with a count of zero.
        view.showDeleteProgressDialog(items.size());

        ThreadPools.executor.execute(new androidx.work.impl.constraints.trackers.nvJULBLc_2(this, items));
    }

    @Override
    public final void restoreItems(ArrayList items) {

        ActivityCallback view = (ActivityCallback) this.view;
        if (view == null)
        {
            return;
        }

        view.showRestoreProgressDialog(items.size());

        ThreadPools.executor.execute(new androidx.profileinstaller.PmWuSOdO_2(6, this, items));

    }
}
