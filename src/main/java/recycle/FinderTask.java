/*
 * Hands the parallel runner one HashTask per index of photos, until the list ends or the presenter
 * reports cancellation. Each result adds a hashed photo to the finder's shared processedPhotos,
 * queues its clarity measurement and posts progress as {index, count}. The finder's listener must
 * be a RecycleBinPresenterHolder, because both progress and cancellation go through its presenter;
 * any other listener throws a ClassCastException.
 */
package recycle;

import alvavel.model.PhotoItem;

import app.core.ParallelTaskRunner;

import mivimex.RecycleBinPresenterHolder;
import mivimex.SimilarPhotosFinder;

import java.util.List;

/**
 * The search's work for the parallel runner: one task per loaded photo hashes it; the clarity of
 * each hashed photo is measured on the finder's executor; when the last photo is done the finder
 * groups them. Progress goes to the search task that started the finder.
 */
public final class FinderTask implements ParallelTaskRunner.TaskSource<FinderTask.HashTask, Boolean> {
    public final SimilarPhotoFinder finder;
    public final List<PhotoItem> photos;

    public FinderTask(SimilarPhotoFinder finder, List<PhotoItem> photos) {
        this.finder = finder;
        this.photos = photos;
    }

    @Override
    public HashTask nextTask(int index) {
        // A null task means there is nothing more to start: either every index has been handed out
        // or the search was cancelled.
        if (index >= photos.size() || isCancelled()) {
            return null;
        }
        return new HashTask(finder, photos.get(index));
    }

    @Override
    public void onResult(int index, ParallelTaskRunner.Task2 task, Object result) {
        final PhotoItem photo = ((HashTask) task).photo;
        // A photo that could not be decoded (false) stays out of processedPhotos, and so out of
        // grouping, but it still counts toward progress.
        if (Boolean.TRUE.equals(result)) {
            finder.processedPhotos.add(photo);
            // Clarity is measured on the thumbnail that hashPhoto stored, so it can only be queued
            // after a successful hash.
            finder.executor.execute(new Runnable() {
                @Override
                public void run() {
                    photo.clarity = SimilarPhotoFinder.measureClarity(photo.thumbnail);
                }
            });
        }
        SimilarPhotosFinder.postProgress(((RecycleBinPresenterHolder) finder.listener).presenter,
                new Integer[]{index, photos.size()});
        if (isDone(index)) {
            finder.groupPhotos(finder.processedPhotos);
        }
    }

    @Override
    public boolean isDone(int index) {
        // True once index reaches the list size, for example index 50 of 50 photos.
        return index >= photos.size();
    }

    @Override
    public boolean isCancelled() {
        return ((RecycleBinPresenterHolder) finder.listener).presenter.isCancelled();
    }

    public static final class HashTask extends ParallelTaskRunner.Task2<Boolean> {
        public final SimilarPhotoFinder finder;
        public final PhotoItem photo;

        public HashTask(SimilarPhotoFinder finder, PhotoItem photo) {
            this.finder = finder;
            this.photo = photo;
        }

        @Override
        public Boolean compute() {
            // hashPhoto also stores the thumbnail and the hash on the photo. The clarity job and
            // groupPhotos read these later.
            return finder.hashPhoto(photo);
        }
    }
}
