/*
 * Presenter for a whitelist screen that does its work off the UI thread. Each contract action
 * queues a runnable on a cached thread pool, built with this presenter and, for item actions, the
 * item. attachView resolves the shared SecurityAppContext from the view's context into store.
 */
package clean.lib.wifisecurity.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.OcRIrQdF_2;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mvp.BaseView;

import clean.lib.wifisecurity.ui.activity.ScanModels.WhiteListItem;
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract.WhiteListPresenter;
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract.WhiteListView;

import securitycontext.SecurityAppContext;

import mvp.BasePresenter2;

public class WifiSecurityWhiteListPresenter extends BasePresenter2 implements WhiteListPresenter {

    /**
     * A cached pool starts threads on demand, so queued tasks may run at the same time and finish
     * in any order.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SecurityAppContext store;

    @Override
    public final void attachView(BaseView view) {
        // The view must be a WhiteListView; any other BaseView fails with ClassCastException here.
        this.store = SecurityAppContext.getInstance(((WhiteListView) view).getContext());
    }

    @Override
    public final void submitTask(final WhiteListItem item) {
        executor.execute(new OcRIrQdF_2(8, this,item));
    }

    @Override
    public final void refreshWhiteList() {
        WhiteListView view = (WhiteListView) this.view;
        // With no view attached, refresh neither shows loading nor queues work.
        if (view == null) return;
        view.showLoading();
        executor.execute(new androidx.room.nvJULBLc_2(this,17));
    }

    @Override
    public final void postTask(final WhiteListItem item) {
        executor.execute(new androidx.profileinstaller.PmWuSOdO_2(8, this,item));
    }

    @Override
    public final void clearWhiteList() {
        executor.execute(new androidx.activity.nvJULBLc_2(this,17));
    }
}
