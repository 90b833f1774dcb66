/*
 * Declares the service base type and the request passed to it. Each IntentRequest pairs an intent
 * with a TaskCompletionSource whose task is completed once handling is done.
 */
package app.click;

import android.app.Service;
import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A service that handles the intents bound to it one at a time; each request completes its task
 * when the intent has been handled.
 */
public abstract class FirebaseIntentService extends Service {

    /** One intent and the task completed once it was handled. */
    public static final class IntentRequest {
        public final Intent intent;
        /**
         * Created for each request, so each intent's completion is tracked on its own task.
         */
        public final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        public IntentRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
