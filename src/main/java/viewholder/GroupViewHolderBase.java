/*
 * Group row of an expandable list. It sends taps, by adapter position, to a listener, and offers
 * empty expand and collapse hooks that subclasses override to show the group's state.
 */
package viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a group in an expandable list. A tap goes to the adapter, which expands or collapses the
 * group and then calls {@link #expand()} or {@link #collapse()} so the row can show its state.
 */
public class GroupViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Hears taps on group rows; returns whether the group is expanded afterwards. */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPos);
    }

    public OnGroupClickListener groupClickListener;

    public GroupViewHolderBase(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing.
        if (groupClickListener != null) {
            groupClickListener.onGroupClick(getBindingAdapterPosition());
        }
    }

    /**
     * Empty by default; subclasses override expand and collapse to draw the row's state.
     */
    public void expand() {
    }

    public void collapse() {
    }
}
