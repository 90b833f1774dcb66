/*
 * Developer tools for the junk cleaner. startEmptyFolderClean runs an EmptyFolderCleanTask with a
 * shared listener. createTestJunkFiles fills external storage with test junk on a background
 * thread, then posts onJunksCreated to the handler made in attachView. For each media type queried
 * from PatternStore it makes a new folder per item path with a 10 MB test.log inside. onDetachView
 * sets the volatile cancelled flag that the worker polls, drops posted callbacks and cancels the
 * clean task, so attachView must run before any of these.
 */
package clean.lib.mireria.ui.presenter;

import app.patterns.PatternStore;

import contract.JunkCleanDeveloperView;
import contract.JunkCleanView;

import android.os.Environment;
import android.os.Handler;

import app.backup.model.BackupItemInfo;

import app.junk.MireRiaUtil;

import app.mireria.task.EmptyFolderCleanTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import mvp.BasePresenter2;
import mvp.BaseView;
import app.core.Logger2;
import app.io.StreamUtils;
import app.util2.CollectionUtils2;

public class MireRiaDeveloperPresenter extends BasePresenter2 implements JunkCleanView {

    public static final Logger2 LOG = Logger2.forClass(MireRiaDeveloperPresenter.class);

    public EmptyFolderCleanTask scanTask;
    /**
     * Created in attachView on the calling thread's looper; onDetachView and the final post both
     * need it set.
     */
    public Handler handler;
    /**
     * Volatile so the worker thread sees onDetachView's write; once true the creation loops stop
     * at the next item.
     */
    public volatile boolean cancelled = false;

    @Override
    public final void attachView(BaseView baseView) {
        handler = new Handler();
    }

    @Override
    public final void startEmptyFolderClean() {
        JunkCleanDeveloperView view = (JunkCleanDeveloperView) MireRiaDeveloperPresenter.this.view;

        if (view == null) {
            return;
        }

        scanTask = new EmptyFolderCleanTask();
        // The listener is cleared in onDetachView before the task is cancelled.
        scanTask.listener = taskCallback;
        CollectionUtils2.executeTask(scanTask, new Void[0]);
    }

    public final EmptyFolderCleanTask.EmptyFolderListener taskCallback = new EmptyFolderTaskListener(this);

    /**
     * Lets the empty-folder task reach this presenter's view when it finishes or is cancelled.
     */
    public static final class EmptyFolderTaskListener implements EmptyFolderCleanTask.EmptyFolderListener {
        public final MireRiaDeveloperPresenter presenter;

        public EmptyFolderTaskListener(MireRiaDeveloperPresenter presenter) {
            this.presenter = presenter;
        }
    }

    // Creates test junk folders for each media type, counting separately per type
    @Override
    public final void createTestJunkFiles() {
        JunkCleanDeveloperView view = (JunkCleanDeveloperView) MireRiaDeveloperPresenter.this.view;

        if (view == null) {
            return;
        }

        PatternStore runner = PatternStore.getInstance(view.getContext());
        new Thread(new Runnable() {
            @Override
            public final void run() {
                int logCount = 0;

                // Type code 2 is the list the code treats as photos; 1 and 3 below are videos and
                // audio.
                List<BackupItemInfo> allPhotos = runner.queryByType(2);
                if (!CollectionUtils2.isNullOrEmpty(allPhotos)) {
                    for (BackupItemInfo photoInfo : allPhotos) {
                        // logCount <= 1000 lets up to 1001 folders be made per type: at counts 0
                        // through 1000 the check passes, and the loop breaks once the count
                        // reaches 1001. Failed items do not count.
                        if (logCount <= 1000 && !cancelled) {
                            boolean result = preallocateTestLog(MireRiaDeveloperPresenter.this, photoInfo);
                            if (result) {
                                logCount++;
                            }
                        } else {
                            break;
                        }
                    }
                }

                // The cap restarts for each type, so one type cannot use up another's budget.
                logCount = 0;
                List<BackupItemInfo> allVideos = runner.queryByType(1);
                if (!CollectionUtils2.isNullOrEmpty(allVideos)) {
                    for (BackupItemInfo videoInfo : allVideos) {
                        if (logCount <= 1000 && !cancelled) {
                            boolean result = preallocateTestLog(MireRiaDeveloperPresenter.this, videoInfo);
                            if (result) {
                                logCount++;
                            }
                        } else {
                            break;
                        }
                    }
                }

                logCount = 0;
                List<BackupItemInfo> allAudios = runner.queryByType(3);
                if (!CollectionUtils2.isNullOrEmpty(allAudios)) {
                    for (BackupItemInfo audioInfo : allAudios) {
                        if (logCount <= 1000 && !cancelled) {
                            boolean result = preallocateTestLog(MireRiaDeveloperPresenter.this, audioInfo);
                            if (result) {
                                logCount++;
                            }
                        } else {
                            break;
                        }
                    }
                }

                // Re-reads the view on the handler thread, because the view may have detached
                // while the worker ran.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        JunkCleanDeveloperView view = (JunkCleanDeveloperView) MireRiaDeveloperPresenter.this.view;
                        if (view == null) {
                            return;
                        }
                        view.onJunksCreated();
                    }
                });
            }
        }).start();
    }

    // Creates a new folder with a 10 MB test.log in it; returns false if the folder already exists
    public static boolean preallocateTestLog(MireRiaDeveloperPresenter presenter, BackupItemInfo photoInfo) {

        RandomAccessFile fileRandomAccess = null;
        try {
            String path = photoInfo.path;
            Logger2 mireRiaUtilLog = MireRiaUtil.logger;
            // Paths containing this marker are skipped without touching storage.
            if (path.contains(">_<")) {
                return false;
            } else {
                // The item path is taken relative to the external storage root.
                File pathFile = new File(Environment.getExternalStorageDirectory(), photoInfo.path);
                if (!pathFile.exists()) {
                    boolean createDirResult = pathFile.mkdirs();
                    if (!createDirResult) {

                        return false;
                    }
                } else {

                    // An existing folder is never reused, so each success means a newly made
                    // folder.
                    return false;
                }

                File logFile = new File(pathFile, "test.log");
                fileRandomAccess = new RandomAccessFile(logFile, "rw");
                // setLength grows the empty file to 10 * 1024 * 1024 = 10485760 bytes without
                // writing data.
                fileRandomAccess.setLength(10 * 1024 * 1024);

                return true;
            }
        } catch (IOException e) {
            // An I/O failure is logged and falls through to return false, so it does not count
            // toward the cap.
            LOG.error(null, e);
        } finally {
            if (fileRandomAccess != null) {
                // Closed in finally on every path once opened, including after the true return.
                StreamUtils.closeQuietly(fileRandomAccess);
            }
        }

        return false;
    }

    @Override
    public final void onDetachView() {
        // Set first so a running worker stops before the handler callbacks are removed.
        cancelled = true;

        // Drops a pending onJunksCreated post so it cannot run after detach.
        handler.removeCallbacksAndMessages(null);

        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }
}
