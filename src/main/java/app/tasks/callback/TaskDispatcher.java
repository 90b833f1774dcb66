/*
 * Contract for fetching a result on a given Executor and delivering it to a ResultCallback, plus
 * registering a success listener.
 */
package app.tasks.callback;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnSuccessListener;

public interface TaskDispatcher {
    void fetch(Executor executor, ResultCallback callback);

    void addListener(OnSuccessListener onSuccessListener);
}
