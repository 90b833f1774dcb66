/*
 * onItemClicked is the single click path for selection: it checks selectable, then the optional
 * filter, then asks the subclass to flip the row. Only a reported change is redrawn and announced.
 * isEmpty lets the ThinkRecyclerView ask whether the list has any rows.
 */
package selection;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

/**
 * A list adapter whose rows can be selected. Subclasses keep the selection themselves and flip one
 * row in toggleSelection; a click in selectable mode toggles the row, rebinds it with
 * SELECTION_PAYLOAD (so only the check mark is redrawn) and tells the listener.
 */
public abstract class BaseSelectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ThinkRecyclerView.EmptyChecker {

    /**
     * A plain unique object, so a subclass's payload bind can recognise it by identity.
     */
    public static final Object SELECTION_PAYLOAD = new Object();

    /**
     * Rows toggle on click only while this is true.
     */
    public boolean selectable;

    /**
     * When set, only rows it accepts can be toggled.
     */
    public SelectionFilter selectionFilter;

    public SelectionChangeListener selectionChangeListener;

    /**
     * Flips the row at position; false when the position is out of range and nothing changed.
     */
    public abstract boolean toggleSelection(int position);

    public void onItemClicked(int position) {
        if (!selectable) {
            return;
        }
        if (selectionFilter != null && !selectionFilter.canSelect(position)) {
            return;
        }
        // A false result skips both the redraw and the listener.
        if (toggleSelection(position)) {
            notifyItemChanged(position, SELECTION_PAYLOAD);
            if (selectionChangeListener != null) {
                selectionChangeListener.onSelectionChanged();
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    public interface SelectionFilter {
        boolean canSelect(int position);
    }

    public interface SelectionChangeListener {
        /**
         * Both callbacks default to doing nothing, so a listener overrides only the one it needs.
         */
        default void onSelectionChanged() {
        }

        default void onSelectModeChanged() {
        }
    }
}
