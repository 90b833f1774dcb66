/*
 * Success callback that casts its argument to a List and passes it to the presenter's view for
 * display.
 */
package app.recyclebin;

import contract.ListCallback;

import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import java.util.List;

import util.function.ThrowingConsumer;

public final class RecycleBinListConsumer implements ThrowingConsumer {
    public final FileRecycleBinPresenter presenter;

    public RecycleBinListConsumer(FileRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        List list1 = (List) o;
        ListCallback cb = this.presenter.view;
        // While no view is attached, the list is dropped.
        if (cb != null) {
            cb.showRecycledFiles(list1);
        }
    }
}
