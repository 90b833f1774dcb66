/*
 * Shows each SpecialAccessItem as one RecyclerView row with its icon and title, in list order. The
 * row count is the size of items, and binding reads items by position, so the list must not change
 * size without the adapter being notified.
 */
package ui.permission;

import model.SpecialAccessItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's click goes to ActionClickListener kind 0, which reads the fragment from host.
 */
public final class SpecialAccessAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<SpecialAccessItem> items;
    /**
     * The adapter's own methods never read this; it is kept for the click listener, which casts a
     * field of it to the special-access fragment.
     */
    public final androidx.core.view.nvJULBLc_2 host;

    public static final class SpecialAccessViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public SpecialAccessViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            // The title view's id comes from a different R class than the icon's id, so
            // list_item_special_access must use that id for its title.
            this.title = itemView.findViewById(com.bytedance.R.id.title);
        }
    }

    public SpecialAccessAdapter(Context context, List<SpecialAccessItem> items, androidx.core.view.nvJULBLc_2 host) {
        this.context = context;
        this.items = items;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        SpecialAccessViewHolder holder = (SpecialAccessViewHolder) baseHolder;
        SpecialAccessItem info = this.items.get(position);

        holder.icon.setImageResource(info.iconRes);
        holder.title.setText(info.title);
        // A listener is created on each bind so that it carries the item currently at this
        // position.
        holder.itemView.setOnClickListener(new ActionClickListener(0, this, info));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against parent but not attached, because RecyclerView attaches item
        // views itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_special_access, parent, false);
        return new SpecialAccessViewHolder(view);
    }

}
