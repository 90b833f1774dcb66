/*
 * A RecyclerView adapter that shows itemList as one row per EngineInfoItem, inflated from
 * list_item_init_engine_item. The caller sets itemList directly and must notify the adapter
 * itself; a null list shows no rows. Each bind sets the icon resource, title and value and hides
 * the value while the item is loading.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fileexplorer.filemanager.ds.R;
import model.EngineInfoItem;

/**
 * Rows of the engine start screen: an icon, the detail's name and its value. The value shows
 * once the row has stopped loading.
 */
public final class BreakInCapture extends RecyclerView.Adapter<BreakInCapture.ItemViewHolder> {
    public final Activity activity;
    public List<EngineInfoItem> itemList;

    public BreakInCapture(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params but leaves
        // attaching it to RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_init_engine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        EngineInfoItem item = itemList.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.titleView.setText(item.title);
        holder.infoView.setText(item.value);
        // INVISIBLE rather than GONE keeps the value's space, so the row does not shift when
        // loading ends.
        holder.infoView.setVisibility(item.loading ? View.INVISIBLE : View.VISIBLE);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView titleView;
        public final TextView infoView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            icon = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
        }
    }
}
