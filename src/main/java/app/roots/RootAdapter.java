/*
 * Base multi-choice RecyclerView adapter carrying a flag for whether an ad was shown.
 */
package app.roots;

import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.directory.MultiChoiceHelper;

public abstract class RootAdapter extends RecyclerView.Adapter<MultiChoiceHelper.ViewHolder> {
    public boolean adShown = false;
}
