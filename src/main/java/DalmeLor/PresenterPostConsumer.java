/*
 * Receives two Integers and posts a task built from them and the presenter onto the presenter's
 * main handler. The presenter update therefore runs on that handler's thread, not on the caller's.
 */
package DalmeLor;

import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import java.util.function.BiConsumer;

public final class PresenterPostConsumer implements BiConsumer {

    public final ScreenshotRecycleBinPresenter presenter;

    public PresenterPostConsumer(ScreenshotRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Integer num = (Integer) obj2;
        this.presenter.mainHandler.post(new androidx.room.whhQzVhJ_2(1, this.presenter, (Integer) obj, num));
    }
}
