// Stands in for Firebase Messaging's queue kept in shared preferences: the items are written as
// one string under the queue's name, each followed by the separator.
package prefs;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PreferenceQueue {
    public final SharedPreferences sharedPreferences;
    public final String queueName;
    public final String itemSeparator;
    /**
     * Never read from or written to preferences, unlike Firebase Messaging's queue.
     */
    public final ArrayDeque<String> items = new ArrayDeque<>();

    public PreferenceQueue(SharedPreferences sharedPreferences, String queueName, String itemSeparator) {
        this.sharedPreferences = sharedPreferences;
        this.queueName = queueName;
        this.itemSeparator = itemSeparator;
    }
}
