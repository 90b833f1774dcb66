/*
 * Delayed form of the immediate branch in BaseAdActivity.showPreview: a Runnable posted on the
 * activity's handler that, when run, creates the TaskResultFragment, stores it in the activity's
 * previewFragment and adds it to R.id.main. It does nothing if the activity is already finishing,
 * and it logs and reports any exception from the transaction instead of letting it propagate.
 */
package app.ui;

import app.result.ImageItem;

import store.model.StringHolder;

import taskresult.TaskResultFragment;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fileexplorer.filemanager.ds.R;

import app.core.CrashReporter;

public final class ShowFragmentTask implements Runnable {
    public final BaseAdActivity activity;
    public final int fragmentType;
    public final ImageItem item;
    public final StringHolder listener;
    public final ImageView imageView;
    public final int containerId;

    public ShowFragmentTask(BaseAdActivity activity
            , int fragmentType
            , ImageItem item
            , StringHolder listener
            , ImageView view) {
        this.activity = activity;
        this.fragmentType = fragmentType;
        this.item = item;
        this.listener = listener;
        this.imageView = view;
        this.containerId = R.id.main;
    }

    @Override
    public void run() {
        // The delay can outlast the activity, so adding a fragment to one that is finishing is
        // skipped.
        if (activity.isFinishing()) {
            return;
        }
        activity.previewFragment = TaskResultFragment.newInstance(fragmentType, item, listener, imageView);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            ft.add(containerId, activity.previewFragment, null);
            ft.commit();
        } catch (Exception ex) {
            BaseAdActivity.LOG.error(null, ex);
            CrashReporter.getInstance().recordError(ex);
        }
    }
}
