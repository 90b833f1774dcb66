/*
 * Shows a flat RecyclerView list of AlertImageKey entries, one row each, with an icon loaded
 * through Glide, the app name, and a lock or unlock image that reflects whether the entry is in
 * selectedItems. toggleSelection flips an entry's membership in that set. A bind whose payloads
 * include BaseSelectionAdapter.SELECTION_PAYLOAD redraws only the lock image and does not reload
 * the icon or name. A row click turns the holder's binding position into a call to onItemClicked,
 * but only when a listener is set. While items is null the list reports zero rows.
 */
package app.applock.list;

import app.lock.model.AlertImageKey;

import util.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class AppLockListAdapter2 extends selection.BaseSelectionAdapter<RecyclerView.ViewHolder> {

    public static final int DEFAULT_INDEX = 0;

    public final FragmentActivity activity;
    /**
     * Entries shown as locked. Lookup uses AlertImageKey equality, so an entry is found by value
     * no matter which position it is bound at.
     */
    public final HashSet<AlertImageKey> selectedItems;

    /**
     * Backing list. Only getItemCount treats null as empty; the bind, id and toggle paths index it
     * directly once rows exist.
     */
    public List<AlertImageKey> items;
    /**
     * Checked only for null before a click is forwarded; ItemClickListener declares no methods of
     * its own.
     */
    public ItemClickListener listener;

    public AppLockListAdapter2(FragmentActivity activity) {
        this.activity = activity;
        this.selectedItems = new HashSet<>();
        // Stable ids come from getItemId, which hashes item.packageName, so two items with equal ids share
        // a stable id.
        setHasStableIds(true);
    }

    @Override
    public boolean toggleSelection(int position) {
        // Any position outside the list returns false and leaves the set unchanged, and so does
        // every position while items is null. For example, position 5 with five items is rejected.
        if (!(position >= 0 && position < getItemCount())) return false;

        AlertImageKey item = items.get(position);
        HashSet<AlertImageKey> items = this.selectedItems;
        // A second call on the same position undoes the first, because membership is flipped
        // rather than set.
        if (items.contains(item)) {
            items.remove(item);
        } else {
            items.add(item);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        List<AlertImageKey> items = this.items;
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        AlertImageKey item = items.get(position);
        // Objects.hashCode gives 0 for a null packageName, and the int result widens to long, so
        // every id stays within the 32-bit range.
        return Objects.hashCode(item.packageName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only this payload takes the light path; an empty payload list or any other payload falls
        // through to the full two-argument bind.
        if (payloads.contains(selection.BaseSelectionAdapter.SELECTION_PAYLOAD)) {
            AppItemViewHolder viewHolder = (AppItemViewHolder) holder;
            AlertImageKey item = items.get(position);
            HashSet<AlertImageKey> items = this.selectedItems;
            if (items.contains(item)) {
                viewHolder.selectView.setImageResource(R.drawable.ic_vector_lock);
            } else {
                viewHolder.selectView.setImageResource(R.drawable.ic_vector_unlock);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_item, parent, false);
        return new AppItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppItemViewHolder viewHolder = (AppItemViewHolder) holder;
        AlertImageKey item = items.get(position);
        FragmentActivity activity = this.activity;
        // The item itself is the Glide model, and the request is tied to the activity's lifecycle.
        com.bumptech.glide.Glide.with(activity).load(item).into(viewHolder.iconView);
        HashSet<AlertImageKey> items = this.selectedItems;
        if (items.contains(item)) {
            viewHolder.selectView.setImageResource(R.drawable.ic_vector_lock);
        } else {
            viewHolder.selectView.setImageResource(R.drawable.ic_vector_unlock);
        }
        // The item is refreshed against the activity before its appName is read for the label on
        // the next line.
        item.refresh(activity);
        viewHolder.nameView.setText(item.appName);
    }

    public interface ItemClickListener {

    }

    /**
     * Declared as an inner class so the click handler can reach the adapter's items, listener and
     * getItemCount.
     */
    public final class AppItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final ImageView selectView;
        public final TextView nameView;

        public AppItemViewHolder(@NonNull View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.selectView = view.findViewById(R.id.iv_select);
            this.nameView = view.findViewById(R.id.tv_name);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapterPosition returns -1 when the holder has no current binding. The
            // range check drops that case and also drops positions past the end of a list that has
            // since shrunk.
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                ItemClickListener listener = AppLockListAdapter2.this.listener;
                if (listener != null) {
                    AlertImageKey item = items.get(position);
                    onItemClicked(position);
                }
            }
        }
    }


}
