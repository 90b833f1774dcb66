/*
 * Error callback that casts its argument to Throwable and logs it through the recycle-bin
 * presenter's logger, without a message.
 */
package app.recyclebin;

import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import util.function.ThrowingConsumer;

public final class ErrorLogConsumer implements ThrowingConsumer {
    @Override
    public final void accept(Object o) throws Exception {
        Throwable t = (Throwable) o;
        FileRecycleBinPresenter.LOG.error(null, t);
    }
}
