// Stands in for com.google.android.gms.tasks (Play services Tasks API), which is not served.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /**
     * Completes, successfully, once every task has completed, failed or not; the result is the
     * list of the tasks.
     */
    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        final List<Task<?>> list = new ArrayList<>();
        for (Task<?> task : tasks) {
            // Null tasks are skipped here; the library throws NullPointerException for a null
            // task.
            if (task != null) {
                list.add(task);
            }
        }
        final TaskCompletionSource<List<Task<?>>> source = new TaskCompletionSource<>();
        if (list.isEmpty()) {
            source.setResult(list);
            return source.getTask();
        }
        final AtomicInteger remaining = new AtomicInteger(list.size());
        for (Task<?> task : list) {
            task.addOnCompleteListener(Runnable::run, done -> {
                if (remaining.decrementAndGet() == 0) {
                    source.trySetResult(list);
                }
            });
        }
        return source.getTask();
    }
}
