/*
 * Lets a caller read a task's items and ask whether the task is finished.
 */
package debug;

import java.util.List;

/**
 * A task holding a list of items that tells when it has nothing left to do.
 */
public interface DebugFlags {
    List getItems();

    boolean isFinished();
}
