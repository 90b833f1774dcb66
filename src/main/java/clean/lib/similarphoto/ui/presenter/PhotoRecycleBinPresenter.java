/*
 * attachView creates the RecycledPhotoManager that every other call uses, so reload, restorePhotos
 * and deletePhotos need a view attached first. reload runs loadGroups on a new thread and posts
 * the groups to the view through mainHandler. restorePhotos and deletePhotos each copy the
 * selection into a task, give it a callback holding this presenter and run it through
 * CollectionUtils2.executeTask. onDetachView clears both callbacks so the tasks no longer reach
 * the presenter.
 */
package clean.lib.similarphoto.ui.presenter;

import android.database.Cursor;

import alvavel.model.RecycledPhotoList;

import app.alvavel.recycle.RecycledPhotoManager;
import app.core.Logger2;
import app.util2.CollectionUtils2;

import clean.lib.similarphoto.model.RecycledPhoto;

import contract.IPhotoRecycleBinPresenter;

import mivimex.DeletePhotosTask;
import mivimex.RestorePhotosTask;

import mvp.BasePresenter2;

import recyclebin.PhotoRecycleBinView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * The photo recycle bin: lists the recycled photos by the days left before they are purged, and
 * restores or deletes the selected ones on a background task that reports to the screen.
 */
public class PhotoRecycleBinPresenter extends BasePresenter2<PhotoRecycleBinView>
        implements IPhotoRecycleBinPresenter {
    public static final Logger2 LOG = Logger2.forClass(PhotoRecycleBinPresenter.class);

    public RecycledPhotoManager photoManager;
    public RestorePhotosTask restoreTask;
    public DeletePhotosTask deleteTask;

    @Override
    public void attachView(PhotoRecycleBinView view) {
        // Each attach builds a new manager from the view's context.
        photoManager = new RecycledPhotoManager(view.getContext());
    }

    @Override
    public void onDetachView() {
        if (restoreTask != null) {
            restoreTask.callback = null;
            restoreTask = null;
        }
        if (deleteTask != null) {
            deleteTask.callback = null;
            deleteTask = null;
        }
    }

    /**
     * Reads the bin on a worker thread and shows it on the main thread, grouped by days left
     * (1 to 7, fewest first).
     */
    public final void reload() {
        // The manager is captured before the thread starts. If attachView has not run, it is null
        // and loadGroups throws on the worker thread.
        final RecycledPhotoManager manager = photoManager;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<RecycledPhotoList> groups = loadGroups(manager);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PhotoRecycleBinView view = PhotoRecycleBinPresenter.this.view;
                        if (view != null) {
                            view.showRecycledPhotos(groups);
                        }
                    }
                });
            }
        }).start();
    }

    public static List<RecycledPhotoList> loadGroups(RecycledPhotoManager manager) {
        long now = System.currentTimeMillis();
        TreeMap<Integer, List<RecycledPhoto>> byDaysLeft = new TreeMap<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = manager.dbHelper.dbHelper.getReadableDatabase().query("photo_recycle_bin",
                null, null, null, null, null, "deleted_time DESC")) {
            while (cursor.moveToNext()) {
                long deletedTime = cursor.getLong(cursor.getColumnIndexOrThrow("deleted_time"));
                // Whole days elapsed are truncated. A photo deleted 2.5 days ago gives 7 - 2 = 5
                // days left, and one deleted an hour ago gives 7.
                int daysLeft = 7 - (int) ((now - deletedTime) / 86400000L);
                // Photos deleted 7 or more days ago give 0 or less and are left out of every
                // group.
                if (daysLeft <= 0) {
                    continue;
                }
                // Rows arrive newest first because of the deleted_time DESC order, so each group
                // keeps that order.
                List<RecycledPhoto> photos = byDaysLeft.get(daysLeft);
                if (photos == null) {
                    photos = new ArrayList<>();
                    byDaysLeft.put(daysLeft, photos);
                }
                photos.add(new RecycledPhoto(cursor.getString(cursor.getColumnIndexOrThrow("source_path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")), deletedTime));
            }
        }
        List<RecycledPhotoList> groups = new ArrayList<>();
        // TreeMap iterates its keys in ascending order, so the group with the fewest days left
        // comes first. A day with no photos gets no group.
        for (Integer daysLeft : byDaysLeft.keySet()) {
            groups.add(new RecycledPhotoList(daysLeft, byDaysLeft.get(daysLeft)));
        }
        return groups;
    }

    @Override
    public final void restorePhotos(Set<RecycledPhoto> photos) {
        PhotoRecycleBinView view = this.view;
        if (view == null || CollectionUtils2.isNullOrEmpty(photos)) {
            return;
        }
        RestorePhotosTask task = new RestorePhotosTask();
        // The task gets the application context so it does not hold the activity while it runs.
        task.context = view.getContext().getApplicationContext();
        task.photoManager = photoManager;
        // The task gets its own copy of the selection, so later changes to the caller's set do not
        // reach it.
        task.photos = new java.util.HashSet<>(photos);
        task.callback = new RestoreCallbackImpl(this);
        restoreTask = task;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void deletePhotos(Set<RecycledPhoto> photos) {
        if (view == null || CollectionUtils2.isNullOrEmpty(photos)) {
            return;
        }
        DeletePhotosTask task = new DeletePhotosTask();
        task.photoManager = photoManager;
        task.photos = new java.util.HashSet<>(photos);
        task.callback = new DeleteCallbackImpl(this);
        deleteTask = task;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    public static final class RestoreCallbackImpl implements RestorePhotosTask.RestoreListener {
        public final PhotoRecycleBinPresenter presenter;

        public RestoreCallbackImpl(PhotoRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }

    public static final class DeleteCallbackImpl implements DeletePhotosTask.DeleteListener {
        public final PhotoRecycleBinPresenter presenter;

        public DeleteCallbackImpl(PhotoRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
