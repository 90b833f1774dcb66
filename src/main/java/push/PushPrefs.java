/*
 * Stores the list of topics whose unsubscribe failed as one comma-separated string in the
 * "push_config" store, and splits it back into a list on read. A topic name that holds a comma
 * comes back as two topics.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import app.core.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The push manager's preferences: token, subscribed topic names and the topics whose unsubscribe
 * failed, kept as one comma-separated value.
 */
public final class PushPrefs {

    public static final PrefsStore CONFIG = new PrefsStore("push_config");

    public static ArrayList<String> getFailedUnsubscribeTopics(Context context) {
        String value = CONFIG.getString(context, "failed_unsubscribe_topics", "");
        ArrayList<String> topics = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // The limit of -1 keeps empty pieces, so "a,,b" reads as ["a", "", "b"] and "a," as
            // ["a", ""]. The empty check above keeps a stored "" from becoming [""], so an empty
            // list written by the setter reads back empty.
            topics.addAll(Arrays.asList(value.split(",", -1)));
        }
        return topics;
    }

    public static void setFailedUnsubscribeTopics(Context context, ArrayList<String> topics) {
        CONFIG.putString(context, "failed_unsubscribe_topics", TextUtils.join(",", topics));
    }
}
