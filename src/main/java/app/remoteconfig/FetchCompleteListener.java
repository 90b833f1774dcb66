/*
 * Logs the result of the fetch-and-activate task and counts down the latch on success or failure.
 * It then posts a TaskRunner2 that holds the task to the main thread.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core.MainThread2;
import app.core.TaskRunner2;

import java.util.concurrent.CountDownLatch;

/**
 * Fetch complete listener.
 */
public final class FetchCompleteListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public FetchCompleteListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onComplete(Task task) {
        String message = "Fetch and activate complete. Result: " + task.isSuccessful();
        RemoteConfigHelper.logger.debug(message);
        latch.countDown();

        MainThread2.runOnMainThread(
                new TaskRunner2(task, 2));
    }
}
