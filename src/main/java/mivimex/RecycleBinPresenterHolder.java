/*
 * Wraps a SimilarPhotosFinder, fixed at construction, as a recycle-bin events listener.
 */
package mivimex;

import recycle.RecycleBinEvents;

public final class RecycleBinPresenterHolder implements RecycleBinEvents.Listener {
    public final SimilarPhotosFinder presenter;

    public RecycleBinPresenterHolder(SimilarPhotosFinder similarPhotosFinder) {
        this.presenter = similarPhotosFinder;
    }
}
