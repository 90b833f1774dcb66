/*
 * Runs a step on a target with an integer value, picked by kind. Kind 2 hands a clean count to the
 * screenshot screen. Kind 4 leaves the switch and does the blocking provider lookup inside run,
 * then posts only the title update to the controller's handler.
 */
package androidx.core.content.res;

import android.net.Uri;

import app.player.PlaybackController;
import app.player.UriListSession;

import clean.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import contract.ScreenshotMainView;

import fileexplorer.model.DocumentInfo;

/**
 * A step run with a target and a number, chosen by {@link #kind}. Kind 2 (on the main thread): the
 * screenshot screen shows how many screenshots the clean removed and lists those left. Kind 4 (run
 * off the main thread): the video screen's title becomes the name of the video at that index, read
 * from its provider (the last path segment when the provider does not answer).
 */
public final class nvJULBLc_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public nvJULBLc_2(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ScreenshotMainView view = (ScreenshotMainView) ((ScreenshotMainPresenter) target).view;
                // A presenter whose screen is gone has no view to tell.
                if (view != null) {
                    view.showCleanResult(value);
                    // The list is read again, so the screenshots moved to the bin leave it
                    ((ScreenshotMainPresenter) target).reloadScreenshots();
                }
                return;
            case 4:
                break;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
        PlaybackController controller = (PlaybackController) target;
        // value is an index into the session's URI list; an out-of-range index throws here, before
        // any title lookup.
        Uri uri = ((UriListSession) controller.adapter).uris.get(value);
        String title;
        try {
            title = DocumentInfo.fromUri(controller.context, uri).displayName;
        } catch (Exception e) {
            title = null;
        }
        if (title == null) {
            title = uri.getLastPathSegment();
        }
        // The result is copied into a final local because the lambda can only capture effectively
        // final variables, and title is reassigned above.
        final String name = title;
        controller.handler.post(() -> {
            // This check runs on the handler's thread when the post is handled, because the
            // controller may be destroyed between the post and the run. A null name leaves the
            // title as it was.
            if (!controller.destroyed && name != null) {
                controller.playerView.titleBar.getConfigure().setTitle(name).apply();
            }
        });
    }
}
