/*
 * Starts the similar-photo search once storage access is granted, and starts a clean of the photos
 * the user marks. Each job is an AsyncTask on the shared thread pool. The finder and cleaner
 * report back through FinderCallback and CleanerCallback, which hold this presenter. The cleaner
 * works on photoGroups, the list this presenter keeps. onDestroy clears both tasks' listener
 * fields, which drops their link to the presenter once the screen is gone.
 */
package clean.lib.similarphoto.ui.presenter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;

import app.alvavel.recycle.RecycledPhotoManager;
import app.core.Logger2;

import contract.ISimilarPhotoMainPresenter;
import contract.SimilarPhotoMainView;

import mivimex.RecycleBinPresenterHolder;
import mivimex.SimilarPhotosCleaner;
import mivimex.SimilarPhotosFinder;

import mvp.BasePresenter2;

import recycle.SimilarPhotoFinder;

/**
 * Runs the similar-photo search when the screen may read the storage, keeps the groups it found
 * and moves the photos the user cleans into the photo recycle bin.
 */
public class SimilarPhotoMainPresenter extends BasePresenter2<SimilarPhotoMainView> implements ISimilarPhotoMainPresenter {
    public static final Logger2 LOG = Logger2.forClass(SimilarPhotoMainPresenter.class);

    /**
     * Handed to the cleaner as its source groups by reference, not as a copy, so it must hold the
     * groups the screen shows before a clean starts.
     */
    public List<PhotoGroup> photoGroups = new ArrayList<>();
    /**
     * Kept so onDestroy can reach the running tasks; each new scan or clean replaces the
     * reference.
     */
    public SimilarPhotosFinder finderTask;
    public SimilarPhotosCleaner cleanerTask;

    /** Progress of a scan as the screen shows it. */
    public static final class ScanState {
        public boolean finished;
        public int progress;
    }

    /** Hands the search's reports to the presenter that started it. */
    public static final class FinderCallback implements SimilarPhotosFinder.FinderListener {
        /**
         * The presenter whose state the finder's reports update.
         */
        public final SimilarPhotoMainPresenter this$0;

        public FinderCallback(SimilarPhotoMainPresenter presenter) {
            this.this$0 = presenter;
        }
    }

    /** Hands the clean's reports to the presenter that started it. */
    public static final class CleanerCallback implements SimilarPhotosCleaner.CleanerListener {
        public final SimilarPhotoMainPresenter this$0;

        public CleanerCallback(SimilarPhotoMainPresenter presenter) {
            this.this$0 = presenter;
        }
    }

    @Override
    public final void onPermissionGranted() {
        SimilarPhotoMainView view = this.view;
        // With no attached screen there is no context for the finder, so nothing starts and no
        // scanning state is shown.
        if (view == null) {
            return;
        }
        view.showScanningState();
        SimilarPhotosFinder task = new SimilarPhotosFinder();
        // listener, handler and finder are all set before executeOnExecutor, because the task may
        // begin on a pool thread as soon as it is submitted.
        task.listener = new FinderCallback(this);
        task.handler = this.mainHandler;
        task.finder = new SimilarPhotoFinder(view.getContext(), new RecycleBinPresenterHolder(task));
        this.finderTask = task;
        // THREAD_POOL_EXECUTOR runs the task beside other AsyncTasks instead of queueing it behind
        // them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void markForClean(Set<PhotoItem> photos) {
        SimilarPhotoMainView view = this.view;
        if (view == null) {
            return;
        }
        SimilarPhotosCleaner task = new SimilarPhotosCleaner();
        // The application context outlives the activity, so a clean that is still running does not
        // hold the screen.
        task.context = view.getContext().getApplicationContext();
        task.recycler = new RecycledPhotoManager(task.context);
        task.sourceGroups = this.photoGroups;
        // A copy of the selection, so later changes to the caller's set do not change what is
        // cleaned.
        task.photos = new HashSet<>(photos);
        task.listener = new CleanerCallback(this);
        this.cleanerTask = task;
        // The dialog gets the size of the caller's set and the task's taskId before the task
        // starts.
        view.showDeleteProgressDialog(photos.size(), task.taskId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        // A search still running is stopped; its result would have no screen to go to.
        if (this.finderTask != null) {
            this.finderTask.cancel(true);
            this.finderTask.listener = null;
        }
        // The clean is not cancelled, so moving photos to the bin runs to its end; only its link
        // to the presenter is dropped.
        if (this.cleanerTask != null) {
            this.cleanerTask.listener = null;
        }
    }
}
