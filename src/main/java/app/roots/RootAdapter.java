package app.roots;

import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.directory.BaseViewHolder;

public abstract class RootAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts false for every adapter; this class never changes it.
     */
    public boolean adShown = false;
}
