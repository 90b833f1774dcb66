/*
 * Runnable that SimilarPhotosFinder posts to the presenter's handler once the photo list has been
 * filtered; when the finder listener and the main view are both still present, it tells the view
 * that statistics are ready.
 */
package mivimex;

import clean.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import contract.SimilarPhotoMainView;

public final class FinishRunnable
        implements Runnable {

    public final RecycleBinPresenterHolder finder;

    public FinishRunnable(RecycleBinPresenterHolder finder) {
        this.finder = finder;
    }

    @Override
    public final void run() {
        SimilarPhotosFinder.FinderListener listener = finder.presenter.listener;
        if (listener != null) {
            SimilarPhotoMainView view = (SimilarPhotoMainView) ((SimilarPhotoMainPresenter.FinderCallback) listener).this$0.view;
            if (view != null) {
                view.onStatisticReady();
            }
        }
    }
}
