/*
 * Reacts to the completion of a notification junk clean by logging it and, when the received value
 * is true, asking the presenter's view to load an ad; a null view skips both.
 */
package app.telsara.presenter;

import clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;

import ui.contract.AdView2;

import util.function.ThrowingConsumer;

public final class TelsaRaCompleteConsumer implements ThrowingConsumer {
    public final NotificationCleanMainPresenter presenter;

    public TelsaRaCompleteConsumer(NotificationCleanMainPresenter telsaRaMainPresenter) {
        this.presenter = telsaRaMainPresenter;
    }

    @Override // util.function.ThrowingConsumer
    public final void accept(Object obj) throws Exception {
        AdView2 adView2 = (AdView2) this.presenter.view;
        if (adView2 != null) {
            NotificationCleanMainPresenter.logger.debug("=> clean junk noti complete");
            // The argument is unboxed from a Boolean, so a null throws NullPointerException.
            if (((Boolean) obj).booleanValue()) {
                adView2.loadAd();
            }
        }
    }
}
