/*
 * Holds one volatile field, null until something assigns it, so that an assignment made on one
 * thread is seen by the others.
 */
package perfconfig;

import android.content.SharedPreferences;

/** The performance settings store, opened the first time a context is at hand. */
public final class PrefsCache {
    public volatile SharedPreferences sharedPref;
}
