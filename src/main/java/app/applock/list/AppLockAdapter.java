/*
 * RecyclerView adapter whose rows are inflated from list_item_applock_item, each wrapped in an
 * AppItemHolder that keeps the row's divider and mask views and takes taps on the whole row. As
 * shown, getItemCount reports no items, so RecyclerView never asks it to create or bind rows.
 */
package app.applock.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Logger2;
import util.ViewInflater;

import fileexplorer.filemanager.ds.R;

public final class AppLockAdapter extends RecyclerView.Adapter {
    public static final int defaultViewType = 0;

    static {
        // Runs once, when the class is first loaded; the returned value is not kept.
        Logger2.forClass(AppLockAdapter.class);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AppItemHolder appItemHolder = (AppItemHolder) holder;

        throw new NullPointerException();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and the row must not
        // already have a parent when it does.
        return new AppItemHolder(ViewInflater.inflate(parent, R.layout.list_item_applock_item, parent, false));
    }

    /**
     * Inner class, so it can reach the adapter's members; it looks up the row's views once at
     * creation and keeps only the divider and the mask as fields.
     */
    public final class AppItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View dividerView;
        public final View maskView;

        public AppItemHolder(View v) {
            super(v);

            final ImageView appIconView = v.findViewById(R.id.iv_icon);
            final TextView appNameView = v.findViewById(R.id.tv_name);
            final ImageView selectView = v.findViewById(R.id.iv_select);
            this.dividerView = v.findViewById(R.id.v_divider);
            this.maskView = v.findViewById(R.id.v_mask);

            // The holder is its own row's click listener, so onClick can read the position it is
            // bound to.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int pos = this.getBindingAdapterPosition();
            final int viewType = defaultViewType;
            if (pos >= 0) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }
}
