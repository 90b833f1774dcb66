/*
 * Base class for list adapters that holds the edit-mode flag and the selection listener as public
 * fields. Subclasses and the screen set and read these fields.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows can be checked while it is in edit mode. It tells its
 * {@link EditModeListener} whenever the checked set changes, so the screen can update what depends
 * on the selection (a delete button with the selected size).
 */
public abstract class CheckableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public boolean inEditMode;
    public EditModeListener editModeListener;

    public interface EditModeListener {
        void onSelectModified();
    }
}
