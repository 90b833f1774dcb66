/*
 * Presenter for the screenshot list screen. Attaching a view fetches the RecycleBinManager
 * singleton for that view's context. Reload and delete first check that a view is attached, then
 * show either a loading indicator or a progress dialog sized to the selection. After that they
 * pass the presenter to a task on the shared ThreadPools executor.
 */
package clean.lib.screenshotclean.ui.presenter;

import screenshots.RecycleBinManager;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.dxCNPHof_2;
import androidx.room.OcRIrQdF_2;

import java.util.ArrayList;

import contract.ScreenshotMainContract;
import contract.ScreenshotMainView;

import mvp.BasePresenter2;

import mvp.BaseView;

import app.core.ThreadPools;

public class ScreenshotMainPresenter extends BasePresenter2 implements ScreenshotMainContract
{

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecycleBinManager fileManager;

    @Override
    public final void attachView(BaseView view)
    {
        fileManager = RecycleBinManager.getInstance(((ScreenshotMainView) view).getContext());
    }

    @Override
    public final void reloadScreenshots()
    {
        ScreenshotMainView view = (ScreenshotMainView) this.view;
        if (view == null)
        {
            return;
        }

        view.showLoading();

        ThreadPools.executor.execute(new dxCNPHof_2(this, 21));

    }

    @Override
    public final void deleteScreenshots(ArrayList screenshotArrayList) {

        ScreenshotMainView view = (ScreenshotMainView) this.view;
        if (view == null)
        {
            return;
        }

        view.showProgressDialog(screenshotArrayList.size());

        ThreadPools.executor.execute(new OcRIrQdF_2(3, this, screenshotArrayList));

    }
}
