/*
 * Installs a new layout manager only when the type changes; 0, and any value other than 1 or 3,
 * gives a vertical list.
 */
package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose layout is picked by type: 0 a list, 1 a grid of three columns for
 * thumbnails, 3 a grid of two columns.
 */
public class RecyclerViewPlus extends RecyclerView {
    /**
     * Starts at -1 so the first setType always installs a manager.
     */
    public int type = -1;

    public RecyclerViewPlus(Context context) {
        super(context);
    }

    public RecyclerViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(int type) {
        if (this.type == type) {
            // Repeating the current type keeps the existing manager and its scroll position.
            return;
        }
        this.type = type;
        if (type == 1) {
            setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else if (type == 3) {
            setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
}
