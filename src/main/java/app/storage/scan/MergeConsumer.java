/*
 * Completion callback that copies every element of sourceList into target and shuts down the
 * executor, whatever Boolean outcome it receives.
 */
package app.storage.scan;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class MergeConsumer implements Consumer {
    public final List target;
    public final List sourceList;
    public final ExecutorService executor;

    public MergeConsumer(ArrayList target, List sourceList, ExecutorService executor) {
        this.target = target;
        this.sourceList = sourceList;
        this.executor = executor;
    }

    @Override
    public void accept(Object object) {
        Boolean success = (Boolean) object;
        target.addAll(sourceList);
        // shutdown lets queued tasks finish but rejects new submissions.
        executor.shutdown();
    }
}
