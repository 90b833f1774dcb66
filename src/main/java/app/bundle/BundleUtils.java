/*
 * Two static helpers: one adds a Parcelable to a fragment's argument bundle, the other joins parts
 * into a StringBuilder.
 */
package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * Fragment arguments and message text.
 */
public final class BundleUtils {

    /**
     * Puts the value into the fragment's arguments under key, creating the arguments when the
     * fragment has none yet.
     */
    public static void putArgument(String key, Parcelable value, Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(key, value);
        fragment.setArguments(args);
    }

    /**
     * A builder holding the parts' text one after another, for the caller to append more.
     */
    public static StringBuilder buildMessage(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Each part goes through append(Object), so a null part appears as the text null.
            builder.append(part);
        }
        return builder;
    }
}
