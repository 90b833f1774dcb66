/*
 * Turns record callbacks into a TaskCompletionSource result. A record with status UNREGISTERED,
 * REGISTERED or REGISTER_ERROR completes the task with its registration ID. Errors are never
 * passed to the task.
 */
package registration.token;

import com.google.android.gms.tasks.TaskCompletionSource;

import registration.model.Record;
import registration.model.Status;

public final class TokenRegistrationListener implements DlnaPlayer {
    public TokenRegistrationListener(final TaskCompletionSource<String> taskSource) {
        super();
        this.taskSource = taskSource;
    }

    public final TaskCompletionSource<String> taskSource;

    @Override
    public boolean handleRecord(Record record) {
        if (record.getStatus() == Status.State.UNREGISTERED
                || record.getStatus() == Status.State.REGISTERED
                || record.getStatus() == Status.State.REGISTER_ERROR) {
            // trySetResult does nothing once the task is already complete, so later matching
            // records do not throw. Returning true marks the record as handled.
            this.taskSource.trySetResult(record.registrationId);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Exception e) {
        return false;
    }

}
