/*
 * Creating it fills progress with one ProgressTracker for each category id 0 to 4, so any category
 * can be read at once; cancelled is volatile so a flag set on one thread is seen by the others.
 */
package app.patterns;

import android.util.SparseArray;

import app.backup.model.ProgressTracker;
import app.core.Logger2;

/**
 * One run of the five junk categories: 0 cache, 1 ad junk, 2 obsolete APK, 3 residual files,
 * 4 clean more. progress holds a tracker per category, which the screen polls while the run goes.
 */
public final class JunkSubTask {
    public static final Logger2 LOG = Logger2.forClass(JunkSubTask.class);

    public volatile boolean cancelled = false;
    public final SparseArray<ProgressTracker> progress = new SparseArray<>();

    public JunkSubTask() {
        for (int id = 0; id < 5; id++) {
            progress.put(id, new ProgressTracker(id));
        }
    }
}
