// Stands in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), which is not
// served. A message is read from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /**
     * The data payload: every string extra except the keys FCM itself uses.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("collapse_key") && !key.equals("message_type")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public int getPriority() {
        return priorityOf(extras.getString("google.delivered_priority", extras.getString("google.priority")));
    }

    public int getOriginalPriority() {
        return priorityOf(extras.getString("google.original_priority", extras.getString("google.priority")));
    }

    private static int priorityOf(String priority) {
        if ("high".equals(priority)) {
            return PRIORITY_HIGH;
        }
        if ("normal".equals(priority)) {
            return PRIORITY_NORMAL;
        }
        return PRIORITY_UNKNOWN;
    }

    /** A notification message carries gcm.notification.* extras; a data message has none. */
    public Notification getNotification() {
        if (extras.getString("gcm.notification.title") == null && extras.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(extras.getString("gcm.notification.title"), extras.getString("gcm.notification.body"));
    }

    /**
     * Only title and body are kept, unlike the real notification, which also carries fields such
     * as icon, channel id and click action.
     */
    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
