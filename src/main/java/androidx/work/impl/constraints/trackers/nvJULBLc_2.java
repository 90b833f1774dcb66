package androidx.work.impl.constraints.trackers;

import DalmeLor.DispatchTask;
import DalmeLor.PresenterPostConsumer;

import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import java.util.List;

/**
 * Background step that deletes recycled screenshots for good, reporting progress to the presenter
 * and then letting it read the recycle bin again.
 */
public final class nvJULBLc_2 implements Runnable {
    public final Object target;
    public final Object argument;

    public nvJULBLc_2(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) this.target;
        int count = presenter.fileManager.deleteRecycleBinItems((List) this.argument, new PresenterPostConsumer(presenter));
        presenter.mainHandler.post(new DispatchTask(presenter, count, 0));
    }
}
