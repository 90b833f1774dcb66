/*
 * Adapts ItemTouchHelper.Callback for list rows. The framework's movement-flag query is routed to
 * a no-argument getMovementFlags() that subclasses may override. Swipes and releases are forwarded
 * by adapter position to an optional listener. Drags are never reported as moves.
 */
package touch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe and drag handling for a list, reported to the list's adapter. By default a row can be
 * swiped away to either side; subclasses choose other movements through getMovementFlags().
 */
public class BaseTouchCallback extends ItemTouchHelper.Callback {

    /** Told when a row was swiped away and when a touched row is let go. */
    public interface BaseTouchCallbackListener {
        default void onItemDismiss(int position) {
        }

        void onItemReleased(int position);
    }

    @Nullable
    public final BaseTouchCallbackListener listener;

    public BaseTouchCallback(@Nullable BaseTouchCallbackListener listener) {
        this.listener = listener;
    }

    public int getMovementFlags() {
        // Drag directions are 0 and swipe directions are START and END, so by default a row can
        // only be swiped sideways and never dragged.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false tells the helper that no move happened, so even a subclass that enables
        // dragging gets no reordering from this class.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was
            // unbound meanwhile, so listeners get that value as it is.
            listener.onItemDismiss(viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The super call restores the view the gesture changed before the listener hears of the
        // release. This runs after a finished swipe as well as a plain touch.
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onItemReleased(viewHolder.getBindingAdapterPosition());
        }
    }
}
