/*
 * Shows a grid of shortcuts, each with a name and an icon loaded from a resource, and opens a
 * shortcut's url in the hosting browser screen when it is tapped. Items live in a public list that
 * starts empty and is read directly by both binding and click handling. Stable ids come from
 * object identity, so the recycler view matches rows across data changes by object rather than by
 * position.
 */
package pridaVan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import model.RecycleBinItem;
import util.ViewInflater;

public final class ShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty rather than null.
     */
    public List<RecycleBinItem> items = new ArrayList<>();
    public final Activity activity;
    /**
     * Has no methods; whether it is set is all that gates taps.
     */
    public ShortcutClickListener clickListener;


    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Ids are each item's identity hash, so the same object keeps its id across list changes,
     * while equal but separate objects get different ids; this works together with setHasStableIds
     * in the constructor.
     */
    public final long getItemId(int position) {
        RecycleBinItem item = this.items.get(position);
        return item == null ? -1 : System.identityHashCode(item);
    }


    public final void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ShortcutViewHolder viewHolder = (ShortcutViewHolder) holder;
        RecycleBinItem item = this.items.get(position);
        viewHolder.titleView.setText(item.name);
        Activity activity = this.activity;
        // Titles are given the disabled button color on every bind.
        viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.browser_button_disabled_regular));
        // Icons load from a resource id through Glide, which also cancels any earlier load into a
        // recycled view.
        Glide.with(activity).load(item.iconRes).into(viewHolder.iconView);
    }


    @androidx.annotation.NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new ShortcutViewHolder(ViewInflater.inflate(parent, R.layout.grid_item_navigation_shortcut, parent, false));
    }

    public ShortcutAdapter(Activity activity) {
        this.activity = activity;
        // Has to be set before the adapter is attached to a recycler view; ids then come from
        // getItemId.
        setHasStableIds(true);
    }


    public final class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RoundedImageView iconView;
        public final TextView titleView;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        public final void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            // The position can be -1 before layout catches up, so it is checked against the list
            // size before the lookup.
            if (adapterPosition >= 0 && adapterPosition < ShortcutAdapter.this.items.size() && ShortcutAdapter.this.clickListener != null) {
                // Assumes the adapter's activity is the browser screen. Any other type throws
                // ClassCastException.
                String str = ShortcutAdapter.this.items.get(adapterPosition).url;
                WebBrowserActivity browserActivity = (WebBrowserActivity) ShortcutAdapter.this.activity;
                // The url is handed to the browser through its field, then the browser is asked to
                // load it.
                browserActivity.targetUrl = str;
                browserActivity.loadTargetUrl();
            }
        }
    }

    /**
     * Has no methods. Shortcut clicks are handled only while a listener is set.
     */
    public interface ShortcutClickListener {

    }
}
