package app.scan.presenter;

/**
 * The disguise lock presenter: disguises or undisguises one app, all apps, or none.
 */
public interface CacheCleanPresenter extends presenter.BasePresenter {
    void verifyPassword(app.lock.model.AppItem item);

    void verifyAnswer(app.lock.model.AppItem item);

    void onTitleBarButtonClick();

    void onDoneClick();
}
