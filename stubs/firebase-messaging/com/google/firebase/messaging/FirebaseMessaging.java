// Stands in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), which is
// not served. There is no push server, so the token and topic requests fail as the real client
// does when the messaging service is unavailable.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The application context, once the app has handed it over. */
    public android.content.Context dxCNPHof;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Auto-init is on by default, as in the real client. */
    public boolean autoInitEnabled = true;

    /**
     * Only the field is read here, unlike the real client, which also honours the manifest's
     * auto-init setting and a saved choice.
     */
    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public Task<String> getToken() {
        return unavailable();
    }

    public Task<Void> subscribeToTopic(String topic) {
        return unavailable();
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return unavailable();
    }

    /** Gets the token at once; there is no push server, so this always fails. */
    public String nvJULBLc() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    private static <T> Task<T> unavailable() {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return source.getTask();
    }
}
