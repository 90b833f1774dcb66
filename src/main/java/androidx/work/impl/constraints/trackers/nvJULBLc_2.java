/*
 * Runs one of several small UI or I/O steps through a single Runnable, chosen by the integer kind
 * fixed at construction. target and argument are untyped, and each case casts them to the types it
 * needs, so a mismatched pair fails with a ClassCastException only when run() is called. Kinds
 * without a case, such as 1 or 3, fall to default and do nothing. Kind 0 hands its result back
 * through the presenter's main handler. Kind 29 blocks on network I/O. The view cases must run on
 * the UI thread, as Android requires for view changes.
 */
package androidx.work.impl.constraints.trackers;

import DalmeLor.DispatchTask;
import DalmeLor.PresenterPostConsumer;

import android.view.View;

import clean.lib.main.ui.activity.InitEngineActivity;
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.io.StreamUtils;
import app.update.UpdateController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import model.EngineInfoItem;

/**
 * A step chosen by {@link #kind}, run on its target with an argument. The two-argument form is
 * kind 0: the background step that deletes recycled screenshots for good, reporting progress to
 * the presenter and then letting it read the recycle bin again.
 */
public final class nvJULBLc_2 implements Runnable {
    /**
     * Selects the branch of run(); it is final, so a posted instance always repeats the same step.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public nvJULBLc_2(Object target, Object argument) {
        this(0, target, argument);
    }

    public nvJULBLc_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) this.target;
                // The argument is cast to the list of items to delete. The PresenterPostConsumer
                // carries progress to the presenter while the deletion runs, and the returned
                // count is kept for the follow-up step.
                int count = presenter.fileManager.deleteRecycleBinItems((List) this.argument, new PresenterPostConsumer(presenter));
                // Posting to mainHandler, rather than calling the presenter here, moves the
                // follow-up onto that handler's thread, because this step runs in the background;
                // the count travels in the DispatchTask with its own kind 0.
                presenter.mainHandler.post(new DispatchTask(presenter, count, 0));
                return;
            }
            case 2: {
                // The storage row (position 4) stops loading.
                InitEngineActivity activity = (InitEngineActivity) target;
                ((EngineInfoItem) argument).loading = false;
                // Only that one row is rebound, not the whole list.
                activity.infoAdapter.notifyItemChanged(4);
                return;
            }
            case 4: {
                // The browser's clean-complete texts appear after the completion tick.
                View first = (View) target;
                View second = (View) argument;
                second.setVisibility(View.VISIBLE);
                first.setVisibility(View.VISIBLE);
                // Alpha is zeroed right after the views become visible, so both start fully
                // transparent and fade in together over 300 ms with no flash at full opacity.
                second.setAlpha(0f);
                first.setAlpha(0f);
                second.animate().alpha(1f).setDuration(300L).start();
                first.animate().alpha(1f).setDuration(300L).start();
                return;
            }
            case 5: {
                // An entry joined the white list: the list is read again.
                ((WifiSecurityWhiteListPresenter) target).refreshWhiteList();
                return;
            }
            case 29: {
                // Downloads the update's title image (url) into its cache file, on this thread. A
                // failed download leaves no partial file behind.
                File file = (File) argument;
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = FirebasePerfUrlConnection.openStream(new URL((String) target));
                    out = new FileOutputStream(file);
                    // Each pass writes only the number of bytes just read, so a short final read
                    // adds no stale bytes from the previous pass; the loop ends when read returns
                    // -1 at end of stream.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    UpdateController.LOG.error("preloadImage failed", e);
                    // The output is closed before the file is deleted. out is then set to null so
                    // the finally block does not close it a second time.
                    StreamUtils.closeQuietly(out);
                    out = null;
                    file.delete();
                } finally {
                    // Runs on both success and failure; on success both streams are closed here.
                    StreamUtils.closeQuietly(in);
                    StreamUtils.closeQuietly(out);
                }
                return;
            }
            default:
        }
    }
}
