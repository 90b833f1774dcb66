// Stands in for com.google.android.gms.tasks (Play services Tasks API), which is not served.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A result that arrives later. Listeners run on the main thread (or on the executor given), also
 * when they are added after completion.
 */
public class Task<TResult> {
    static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    boolean complete(TResult value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    private void whenComplete(Runnable runnable) {
        synchronized (lock) {
            if (!complete) {
                pending.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public boolean isCanceled() {
        // Always false: nothing cancels a task here, while the library's tasks can end canceled
        // through a CancellationToken.
        return false;
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    /** The result; a failure whose exception is of the given type is thrown as it is. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        Exception e = getException();
        if (e != null && exceptionType.isInstance(e)) {
            throw exceptionType.cast(e);
        }
        return getResult();
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    public Task<TResult> addOnCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        whenComplete(() -> executor.execute(() -> listener.onComplete(Task.this)));
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> MAIN.execute(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        }));
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(() -> MAIN.execute(() -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        }));
        return this;
    }

    public <R> Task<R> continueWith(final Executor executor, final Continuation<TResult, R> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                source.trySetResult(continuation.then(Task.this));
            } catch (Exception e) {
                source.trySetException(e);
            }
        }));
        return source.getTask();
    }

    public <R> Task<R> continueWithTask(final Executor executor, final Continuation<TResult, Task<R>> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                Task<R> next = continuation.then(Task.this);
                if (next == null) {
                    source.trySetException(new NullPointerException("Continuation returned null"));
                    return;
                }
                next.whenComplete(() -> {
                    if (next.getException() != null) {
                        source.trySetException(next.getException());
                    } else {
                        source.trySetResult(next.result);
                    }
                });
            } catch (Exception e) {
                source.trySetException(e);
            }
        }));
        return source.getTask();
    }
}
