/*
 * A base screen whose ready flag is volatile, so a write on one thread is seen on the others.
 */
package documents;

import androidx.fragment.app.Fragment;

/** A screen listing files; ready is set once its first listing may be shown. */
public abstract class FileListFragment extends Fragment {
    public volatile boolean ready;
}
