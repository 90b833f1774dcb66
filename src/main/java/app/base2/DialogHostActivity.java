/*
 * Answers progress dialog lookups by tag from two places. isDialogShowing checks a weakly held
 * dialog in the shared DialogRegistry. findDialog casts the entry from this activity's own dialogs
 * map.
 */
package app.base2;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import tracking.DialogRegistry;
import tracking.TrackedDialog;

/**
 * Activity that answers progress dialog lookups by tag.
 */
public abstract class DialogHostActivity extends OrientationActivity implements ProgressDialogFragment.Host {

    public final HashMap dialogs = new HashMap<>();

    @Override
    public final boolean isDialogShowing(final String tag) {
        Reference reference = (WeakReference) DialogRegistry.getInstance().dialogs.get(tag);
        // False when the tag is unregistered or its dialog has been garbage-collected; otherwise
        // the dialog's own showing state.
        return reference != null && reference.get() != null ? ((TrackedDialog) reference.get()).isShowing() : false;
    }

    @Override
    public final ProgressDialogFragment.Callback findDialog(final String tag) {
        // Null for a tag with no entry.
        return (ProgressDialogFragment.Callback) this.dialogs.get(tag);
    }
}
