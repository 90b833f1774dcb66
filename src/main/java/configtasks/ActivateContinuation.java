/*
 * Runs as a Play Services continuation over a list of tasks. From the two config reads in its
 * fields, it decides whether to store the fetched container in the client's activated cache. Every
 * outcome is an already completed task holding false or true.
 */
package configtasks;

import app.frc.RemoteConfigClient;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

/**
 * Activates the fetched config once the reads of the fetched and the activated config have both
 * finished. The result tells whether a new config was activated.
 */
public final class ActivateContinuation implements Continuation<List<Task<?>>, Task<Boolean>> {
    public final RemoteConfigClient client;
    public final Task<ConfigContainer> fetchedTask;
    public final Task<ConfigContainer> activatedTask;

    public ActivateContinuation(RemoteConfigClient client, Task<ConfigContainer> fetchedTask, Task<ConfigContainer> activatedTask) {
        this.client = client;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
    }

    /**
     * The list passed in is never read. Both tasks come from the fields, so this continuation must
     * run after both have finished, or getResult would be called on an unfinished task.
     */
    @Override
    public Task<Boolean> then(Task<List<Task<?>>> task) {
        // Nothing to activate when the fetched config could not be read or there is none.
        if (!fetchedTask.isSuccessful() || fetchedTask.getResult() == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer fetched = fetchedTask.getResult();
        // The config that is already active is not activated again.
        if (activatedTask.isSuccessful() && activatedTask.getResult() == fetched) {
            return Tasks.forResult(false);
        }
        // Tasks.forResult returns a task that is already complete.
        client.activatedCache.put(fetched);
        return Tasks.forResult(true);
    }
}
