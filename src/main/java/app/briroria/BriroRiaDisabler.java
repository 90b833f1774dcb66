/*
 * Turns disguise off for every locked app and reports how many rows changed. subscribe clears the
 * disguise_lock column across all of locked_app and notifies listeners when any row changed. It
 * then logs the count and emits it once before completing. apply maps such a count to the locked
 * app list when it is positive, or to an empty list otherwise.
 */
package app.briroria;

import android.content.ContentValues;

import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.database.DatabaseHelper;
import app.lock.LockManager;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;
import db.BaseDao;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import util.function.ThrowingFunction;

public final class BriroRiaDisabler implements ObservableOnSubscribe, ThrowingFunction {
    public final BriroRiaPresenter presenter;

    public BriroRiaDisabler(BriroRiaPresenter briroRiaPresenter) {
        this.presenter = briroRiaPresenter;
    }

    @Override
    public final void subscribe(ObservableEmitter usageCallback) {
        LockManager lockManager = this.presenter.lockManager;
        BaseDao baseDao = lockManager.database;
        // getClass() throws NullPointerException here if the lock manager has no database.
        baseDao.getClass();
        ContentValues contentValues = new ContentValues();
        contentValues.put("disguise_lock", 0);
        // A null where clause matches every row, so the count includes rows whose flag was already
        // 0.
        int update = ((DatabaseHelper) baseDao.dbHelper).getWritableDatabase().update("locked_app", contentValues, null, null);
        // An empty table gives 0, which skips the change notification.
        if (update > 0) {
            ConfigChangeController.notifyConfigChanged(13, lockManager.appContext);
        }
        String message = StringFormatter.concat("Do not disguise lock apps, succeed count: ", update);
        Logger2 logger2 = BriroRiaPresenter.logger;
        logger2.debug(message);
        // Exactly one value is emitted. An exception from the update would escape subscribe, and
        // Observable.create routes it to onError.
        usageCallback.onNext(update);
        usageCallback.onComplete();
    }

    @Override
    public final Object apply(Object obj) {
        int intValue = ((Integer) obj).intValue();
        Logger2 logger2 = BriroRiaPresenter.logger;
        BriroRiaPresenter briroRiaPresenter = this.presenter;
        briroRiaPresenter.getClass();
        return intValue > 0 ? briroRiaPresenter.lockManager.getLockedAppInfos() : new ArrayList();
    }
}
