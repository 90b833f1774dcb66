package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * Fragment arguments.
 */
public final class BundleUtils {

    /**
     * Adds the value to the fragment's arguments under the key, keeping the arguments it has.
     */
    public static void putArgument(String key, Parcelable value, Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable(key, value);
        fragment.setArguments(arguments);
    }
}
