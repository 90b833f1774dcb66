/*
 * Holds an executor and a topic operation queue, and on request parses the entry at the queue's
 * head into a FileListFragment.
 */
package app.click;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

public final class PendingTopicManager {

    @GuardedBy("PendingTopicManager.class")
    public static WeakReference<PendingTopicManager> instance;

    public final Executor executor;

    public TopicOperationQueue queue;

    public PendingTopicManager(SharedPreferences preferences,
                             ScheduledExecutorService executorService) {
        this.executor = executorService;
        this.queue = new TopicOperationQueue();
    }

    @Nullable
    public final synchronized FileListFragment peekTopic() {
        String fileId;
        synchronized (queue.operations) {
            fileId = queue.operations.peek();
        }
        Pattern namePattern = FileListFragment.NAME_PATTERN;

        FileListFragment fileListFragment = null;
        if (!TextUtils.isEmpty(fileId)) {
            String[] parts = fileId.split("!", -1);
            if (parts.length == 2) {
                fileListFragment = new FileListFragment(parts[0], parts[1]);
            }
        }
        return fileListFragment;
    }

}
