/*
 * Restore and delete each take a Set, so one call handles many photos with no photo twice.
 */
package contract;

import java.util.Set;

import clean.lib.similarphoto.model.RecycledPhoto;
import presenter.BasePresenter;

/**
 * Presenter of the photo recycle bin.
 */
public interface IPhotoRecycleBinPresenter extends BasePresenter {
    /** Reads the bin again and shows it. */
    void reload();

    void restorePhotos(Set<RecycledPhoto> photos);

    void deletePhotos(Set<RecycledPhoto> photos);
}
