/*
 * Keeps one process-wide manager whose context is the application context. Its config, listener
 * and callback are static fields, shared by every caller rather than held per instance. init
 * stores config and listener and starts the token fetch. Until the instance is marked initialized,
 * addTopic and removeTopic park topics in the pending sets instead of calling Firebase. Subscribe
 * failures are only logged, while unsubscribe failures are saved in PushPrefs for a later retry.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.click.MultiActionListener;
import app.core.Logger2;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * The app's side of cloud messaging: keeps the push token, subscribes and unsubscribes topics, and
 * holds the listener that incoming data messages are handed to. Until init runs, config is null and
 * pushes are skipped.
 */
public final class PushManager {

    public static final Logger2 LOGGER = new Logger2("PushManager");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    public static volatile PushManager instance;

    public static PushReceiver config;

    public static PushListener pushListener;

    public static PushCallback callback;

    public final Context context;

    /**
     * Set once the first token fetch and topic refresh finished; topics added or removed before
     * that wait in the pending sets.
     */
    public boolean initialized;

    public final HashSet<String> pendingAddTopics = new HashSet<>();

    public final HashSet<String> pendingRemoveTopics = new HashSet<>();

    public static PushManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public PushManager(Context context) {
        // The application context is kept because the instance lives in a static field for the
        // whole process.
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the config and listener, then fetches the token; its completion refreshes the topics
     * (MultiActionListener's push branch).
     */
    public void init(PushReceiver pushConfig, PushListener listener) {
        config = pushConfig;
        pushListener = listener;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MultiActionListener(this, 2));
    }

    public void updateToken(String token) {
        LOGGER.debug("==> updateToken");
        // Here the token is only stored in PushPrefs.
        PushPrefs.CONFIG.putString(context, "push_token", token);
    }

    public void setFreshInstall(boolean freshInstall) {
        PushPrefs.CONFIG.putBoolean(context, "is_fresh_install", freshInstall);
    }

    public void subscribeTopic(String topic) {
        LOGGER.debug("==> subscribeTopic, topic: " + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> {
            // A failed subscribe is logged only and is not saved for a retry.
            if (!task.isSuccessful()) {
                LOGGER.warn("Fail to subscribe topic: " + topic, task.getException());
            }
        });
    }

    /**
     * A topic that fails to unsubscribe is remembered and retried on the next topic refresh.
     */
    public void unsubscribeTopic(String topic) {
        LOGGER.debug("==> unsubscribeTopic, topic: " + topic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> {
            // The failed list is read when the result arrives, and it is written back only when it
            // actually changes.
            ArrayList<String> failed = PushPrefs.getFailedUnsubscribeTopics(context);
            if (task.isSuccessful()) {
                if (failed.remove(topic)) {
                    PushPrefs.setFailedUnsubscribeTopics(context, failed);
                }
            } else {
                LOGGER.warn("Fail to unsubscribe topic: " + topic, task.getException());
                if (!failed.contains(topic)) {
                    failed.add(topic);
                    PushPrefs.setFailedUnsubscribeTopics(context, failed);
                }
            }
        });
    }

    /**
     * Static and reads the field directly, so the call does nothing before getInstance has run or
     * for a null or empty topic.
     */
    public static void addTopic(String topic) {
        PushManager manager = instance;
        if (manager == null || TextUtils.isEmpty(topic)) {
            return;
        }
        if (manager.initialized) {
            manager.subscribeTopic(topic);
        } else {
            // A HashSet, so a topic added twice before initialization is stored once.
            manager.pendingAddTopics.add(topic);
        }
    }

    public void removeTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (initialized) {
            unsubscribeTopic(topic);
        } else {
            pendingRemoveTopics.add(topic);
        }
    }

    /**
     * Pro users get the pro topic, and lose it when the licence lapses.
     */
    public void setProUser(boolean proUser) {
        // Goes straight to Firebase, without the initialized check that the pending sets apply.
        if (proUser) {
            subscribeTopic("pro_users");
        } else {
            unsubscribeTopic("pro_users");
        }
    }

    public String getLocaleId() {
        // Example: a default locale of en_US gives "en_us"; using ENGLISH keeps the lowercasing
        // free of locale rules such as the Turkish dotless i.
        return Locale.getDefault().toString().toLowerCase(Locale.ENGLISH);
    }
}
