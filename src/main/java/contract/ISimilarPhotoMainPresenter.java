package contract;

import java.util.Set;

import alvavel.model.PhotoItem;
import presenter.BasePresenter;

/**
 * Presenter of the similar-photo cleaner.
 */
public interface ISimilarPhotoMainPresenter extends BasePresenter {
    /** Starts the search once the storage may be read. */
    void onPermissionGranted();

    /** Moves the given photos to the photo recycle bin. */
    void markForClean(Set<PhotoItem> photos);
}
