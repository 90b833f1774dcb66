/*
 * Empties or restores the screenshot recycle bin, where each recycled file sits in one folder
 * under its item's uuid and has a matching database entry. Deleting removes the file and the
 * entry; restoring renames the file back to its source path and drops the entry. getInstance
 * lazily creates one shared manager, whose constructor creates the shared database on first use.
 * Both operations touch disk and are marked for worker threads.
 */
package screenshots;

import app.main.RecycleBinFiles;

import DalmeLor.PresenterPostConsumer;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.core.Logger2;
import app.recyclebin2.RecycleBinDao;
import app.recyclebin2.RecycleBinDatabase;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;

import java.io.File;
import java.util.Iterator;
import java.util.function.BiConsumer;
import java.util.List;

public final class RecycleBinManager {

    public static final Logger2 LOG = Logger2.forClass(RecycleBinManager.class);
    /**
     * API 29 and later supply the directory name as a constant; older versions use the literal
     * name.
     */
    public static final String screenshotsDirName =
            Build.VERSION.SDK_INT >= 29 ? Environment.DIRECTORY_SCREENSHOTS : "Screenshots";
    public static volatile RecycleBinManager instance;
    public final Context context;
    public final RecycleBinDao recycleBinDao;

    public RecycleBinManager(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        // Double-checked creation of the shared database, named screenshot_clean.db with version
        // 2; later managers reuse it.
        if (RecycleBinDatabase.instance == null) {
            synchronized (RecycleBinDatabase.class) {
                if (RecycleBinDatabase.instance == null) {
                    RecycleBinDatabase.instance = new RecycleBinDatabase(this.context, "screenshot_clean.db", 2);
                }
            }
        }
        RecycleBinDatabase database = RecycleBinDatabase.instance;
        recycleBinDao = new RecycleBinDao(this.context, database);
    }

    public static RecycleBinManager getInstance(Context context) {
        // The context is used only on first creation; later calls ignore it and return the cached
        // instance, which volatile makes visible across threads.
        if (instance == null) {
            synchronized (RecycleBinManager.class) {
                if (instance == null) {
                    instance = new RecycleBinManager(context);
                }
            }
        }

        return instance;
    }


    @WorkerThread
    public int deleteRecycleBinItems(List<RecycleBinScreenshot> recycleBinScreenshots,
                                     @Nullable PresenterPostConsumer progressUpdateConsumer) {
        int deletedFilesCount = 0;
        if (recycleBinScreenshots != null && !recycleBinScreenshots.isEmpty()) {
            int total = recycleBinScreenshots.size();
            // The counter rises after every item whatever its outcome, so the result is the number
            // of items visited: for three items progress sees (3,0), (3,1), (3,2) and the method
            // returns 3. Null or empty input returns 0.
            for (Iterator iterator = recycleBinScreenshots.iterator(); iterator.hasNext(); ++deletedFilesCount) {
                RecycleBinScreenshot item = (RecycleBinScreenshot) iterator.next();

                String uuid = item.uuid;
                // Each recycled file is stored in the recycle bin folder, named by the item's uuid.
                File recycleBinFile = new File(RecycleBinFiles.getRecycleBinDir(context), uuid);
                boolean deleted = false;

                // A missing file still has its database entry removed.
                if (recycleBinFile.exists()) {
                    // If the file exists but cannot be deleted, its database entry is kept, so the
                    // item stays listed.
                    if (recycleBinFile.delete()) {
                        deleted = this.recycleBinDao.deleteScreenshot(item);
                    }
                } else {
                    LOG.error("File does not exist, path: " + recycleBinFile.getAbsolutePath(), null);
                    deleted = this.recycleBinDao.deleteScreenshot(item);
                }

                if (!deleted) {
                    LOG.debug("Fail to delete recycle bin file, path: " + recycleBinFile.getAbsolutePath());
                }

                // Progress is reported after each item, with the count not yet including that
                // item.
                if (progressUpdateConsumer != null) {
                    progressUpdateConsumer.accept(total, deletedFilesCount);
                }
            }
        }

        return deletedFilesCount;
    }


    /**
     * Moves recycled screenshots back to the paths they came from and drops their entries. Returns
     * the number of screenshots restored; progress goes to the consumer as (total, done) before
     * each item, like the delete.
     */
    @WorkerThread
    public int restoreRecycleBinItems(List<RecycleBinScreenshot> recycleBinScreenshots,
                                      @Nullable BiConsumer<Integer, Integer> progressUpdateConsumer) {
        int restoredCount = 0;
        if (recycleBinScreenshots == null) {
            return 0;
        }
        int total = recycleBinScreenshots.size();
        int done = 0;
        for (RecycleBinScreenshot item : recycleBinScreenshots) {
            if (progressUpdateConsumer != null) {
                progressUpdateConsumer.accept(total, done);
            }
            done++;
            File recycleBinFile = new File(RecycleBinFiles.getRecycleBinDir(context), item.uuid);
            File sourceFile = new File(item.sourcePath);
            File parent = sourceFile.getParentFile();
            // When the source folder is missing and cannot be made, the item is skipped and its
            // file and entry stay in place.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                LOG.error("Fail to create folder, path: " + parent.getAbsolutePath(), null);
                continue;
            }
            // An existing file at the source path blocks the rename, leaving the item in the bin;
            // the entry is dropped only after a successful rename.
            if (!sourceFile.exists() && recycleBinFile.renameTo(sourceFile)) {
                this.recycleBinDao.deleteScreenshot(item);
                restoredCount++;
            } else {
                LOG.error("Fail to restore, path: " + recycleBinFile.getAbsolutePath() + " -> " + sourceFile.getAbsolutePath(), null);
            }
        }
        return restoredCount;
    }
}
