package app.scan.presenter;

/**
 * Collects the app items to clean and starts the clean.
 */
public interface CacheCleanPresenter extends contract.BasePresenter {
    void addItem(records.AppItem item);

    void removeItem(records.AppItem item);

    void clearItems();

    void startClean();
}
