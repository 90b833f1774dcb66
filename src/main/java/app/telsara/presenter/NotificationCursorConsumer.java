/*
 * Turns each Cursor it receives into a NotificationManageCursor and sets it as the ad listener of
 * the presenter's view, doing nothing further when that view is null.
 */
package app.telsara.presenter;

import android.database.Cursor;

import app.notification.NotificationManageCursor;

import clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;

import ui.contract.AdView2;

import util.function.ThrowingConsumer;

public final class NotificationCursorConsumer implements ThrowingConsumer {
    public final NotificationCleanMainPresenter presenter;

    public NotificationCursorConsumer(NotificationCleanMainPresenter telsaRaMainPresenter) {
        this.presenter = telsaRaMainPresenter;
    }

    @Override // util.function.ThrowingConsumer
    public final void accept(Object obj) throws Exception {
        // The argument must be a Cursor, or the cast throws; the wrapper is built even when no
        // view is present.
        NotificationManageCursor notificationManageCursor = new NotificationManageCursor((Cursor) obj);
        AdView2 adView2 = (AdView2) this.presenter.view;
        if (adView2 != null) {
            adView2.setAdListener(notificationManageCursor);
        }
    }
}
