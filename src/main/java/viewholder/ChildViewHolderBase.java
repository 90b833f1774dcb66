/*
 * Base view holder for child rows of an expandable list; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of an item inside a group of an expandable list.
 */
public class ChildViewHolderBase extends RecyclerView.ViewHolder {

    public ChildViewHolderBase(@NonNull View itemView) {
        super(itemView);
    }
}
