// Stands in for com.google.android.gms.tasks (Play services Tasks API), which is not served.
package com.google.android.gms.tasks;

/** Thrown by Task.getResult when the task failed; the cause is the task's exception. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
