package recycle.photo.callback;

/**
 * Told by the permission manager's pages when they show again: the apps page (which can be
 * searched) or another page.
 */
public interface RecycleBinCallback {

    void onAppsRefresh();

    void onItemsRefresh();
}
