/*
 * RecyclerView adapter that shows each AppItem as a row with icon, name and a toggle mirroring its
 * selected flag. The items list and listener are public fields set from outside, and getItemCount
 * treats a null list as empty. Each click on a row looks up the item at the holder's current
 * position and passes it to the presenter reached through the listener: verifyPassword when it is
 * selected, verifyAnswer when it is not.
 */
package app.applock.list;

import app.applock.BriroRiaListener;
import app.lock.model.AlertImageKey;
import app.lock.model.AppItem;
import util.ViewInflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import fileexplorer.filemanager.ds.R;

import java.util.List;

public final class DisguiseAppAdapter extends RecyclerView.Adapter {

    /**
     * Null means zero rows; once rows are bound, every bound position must exist in this list.
     */
    public List<AppItem> items;

    /**
     * When null, row clicks do nothing.
     */
    public AppSelectListener listener;
    
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The second parameter is the view type RecyclerView passes in; it is unused because every
        // row uses the same layout. Passing false leaves attaching the row to RecyclerView.
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_disguise_applock, parent, false);
        return new AppViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        Context context = holder.itemView.getContext();
        AppItem appItem = items.get(position);
        // The name is resolved with the row's context before it is read on the next line.
        appItem.resolveName(context);
        holder.nameView.setText(appItem.name);
        // Both branches are needed because holders are recycled; without the else, a reused row
        // could keep the checked state of the item it showed before.
        if (appItem.selected) {
            holder.checkBox.turnOn(false);
        } else {
            holder.checkBox.turnOff(false);
        }
        // The icon is requested by package name, so Glide replaces any earlier request on this
        // recycled ImageView.
        Glide.with(context)
                .load(new AlertImageKey(appItem.packageName))
                .into(holder.iconView);
    }

    /**
     * Caches the row's three views once per holder and makes the whole row the click target.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView nameView;
        public final ThinkToggleButton checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // RecyclerView returns NO_POSITION (-1) while the holder is unbound or an update is
            // pending, and the list may have shrunk, so both bounds are checked before indexing.
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                AppItem appInfo = items.get(adapterPosition);
                AppSelectListener selectListener = listener;
                if (selectListener != null) {
                    // The stored selected flag chooses add or remove; this click does not change
                    // it. The listener must be a BriroRiaListener or the cast throws.
                    if (appInfo.selected) {
                        ((BriroRiaListener)selectListener).activity.presenterDelegate.getPresenter().verifyPassword(appInfo);
                    } else {
                        ((BriroRiaListener)selectListener).activity.presenterDelegate.getPresenter().verifyAnswer(appInfo);
                    }
                }

            }
        }
    }

    /**
     * Declares no methods; click handling casts the listener to BriroRiaListener.
     */
    public interface AppSelectListener {
    }
}
