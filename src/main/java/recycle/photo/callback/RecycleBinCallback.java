package recycle.photo.callback;

/**
 * Notifications for a cleared selection and for refreshed items.
 */
public interface RecycleBinCallback {

    void onSelectionCleared();

    void onItemsRefresh();
}
