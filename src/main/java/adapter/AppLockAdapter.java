/*
 * Shows apps in a grid where each cell has an icon, a name and a check mark showing whether the
 * app is in the selected set. Tapping a cell passes its position to the inherited onItemClicked,
 * while toggleSelection adds or removes the app at a position from selected. Membership goes
 * through the HashSet, so it depends on GameApp equals and hashCode, and a null apps list counts
 * as empty. The touch-callback release hook does nothing.
 */
package adapter;

import touch.BaseTouchCallback;
import selection.BaseSelectionAdapter;
import util.ViewInflater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import clean.lib.selmemex.model.GameApp;

import fileexplorer.filemanager.ds.R;

import java.util.HashSet;
import java.util.List;

public final class AppLockAdapter extends BaseSelectionAdapter implements BaseTouchCallback.BaseTouchCallbackListener {
    
    public static final int DEFAULT_INDEX = 0;
    public Activity activity;
    public List<GameApp> apps;
    public AppLockListener listener;
    public HashSet selected;

    public final class AppLockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final ImageView check;
        public final TextView name;

        public AppLockViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.check = (ImageView) view.findViewById(R.id.iv_check);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            // Taps with no bound position, a stale index or a null listener are ignored.
            if (adapterPosition >= 0 && adapterPosition < AppLockAdapter.this.getItemCount() && AppLockAdapter.this.listener != null) {
                GameApp gameApp = AppLockAdapter.this.apps.get(adapterPosition);
                AppLockAdapter.this.onItemClicked(adapterPosition);
            }
        }
    }

    
    public interface AppLockListener {
    }

    // Flips the selection state of the app at the given position
    @Override
    public final boolean toggleSelection(int i) {
        // Out-of-range positions, including -1, return false and leave the set untouched; any
        // valid position returns true.
        if (i < 0 || i >= getItemCount()) {
            return false;
        }
        GameApp gameApp = this.apps.get(i);
        
        // For example, with selected holding A at position 0, one call removes A and a second call
        // adds it back; the view isn't refreshed here, so the check mark changes only on the next
        // bind.
        if (this.selected.contains(gameApp)) {
            this.selected.remove(gameApp);
        } else {
            this.selected.add(gameApp);
        }
        
        return true;
    }

    @Override
    public final void onItemReleased(int i) {
    }

    @Override
    public final int getItemCount() {
        List<GameApp> list = this.apps;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // Item ids reuse GameApp.hashCode, the same hashing the selected set relies on.
        return (long) this.apps.get(i).hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GameApp gameApp = this.apps.get(i);
        Glide.with(this.activity).load(gameApp).into(((AppLockViewHolder) viewHolder).icon);
        AppLockViewHolder appLockViewHolder = (AppLockViewHolder) viewHolder;
        // Both branches set a drawable, so a recycled view always shows the check state of its
        // current app.
        if (this.selected.contains(gameApp)) {
            appLockViewHolder.check.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            appLockViewHolder.check.setImageResource(R.drawable.ic_vector_gray_check);
        }
        
        appLockViewHolder.name.setText(gameApp.getAppLabel(this.activity));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AppLockViewHolder(ViewInflater.inflate(viewGroup, R.layout.grid_item_applock_app, viewGroup, false));
    }
}
