/*
 * Shows installed apps in a RecyclerView with their icon, name and a sensitive-permission count,
 * and lets the list be narrowed by app name. The constructor copies the supplied list into
 * allItems. PermissionListFilter searches that copy and writes the matches back into items, the
 * list that rows are bound from. The empty view on the host fragment is updated whenever the row
 * count is read and after each filter result is published, but only once emptyStateHost has been
 * set.
 */
package ui.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.manager.listener.ViewActionClickListener;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import permission.ui.fragment.PermissionManagerAppFragment;

import settings.SettingsItemClickHandler;

import model.InstalledAppInfo;

import util.ViewInflater;

public final class PermissionListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The rows currently shown. The filter clears and refills this list, or replaces it when
     * nothing matches.
     */
    public List<InstalledAppInfo> items;
    /**
     * Unfiltered snapshot taken in the constructor. Every search scans this list, so narrowing a
     * query never loses apps.
     */
    public final ArrayList allItems = new ArrayList();
    public final PermissionListFilter filter = new PermissionListFilter(this);
    public final boolean countHidden;
    public final Context context;
    /**
     * When set, its target is cast to PermissionManagerAppFragment, whose emptyView is toggled by
     * updateEmptyView.
     */
    public SettingsItemClickHandler emptyStateHost;

    public static final class PermissionListViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final TextView commentView;

        public final ImageView iconView;

        public PermissionListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.commentView = itemView.findViewById(R.id.tv_comment);
            this.iconView = itemView.findViewById(R.id.iv_icon);

        }
    }

    public PermissionListAdapter(Context context, List<InstalledAppInfo> items) {
        this.countHidden = false;
        this.context = context;
        this.items = items;
        this.allItems.addAll(this.items);

    }

    /**
     * Shows the fragment's empty view when items is empty and hides it otherwise. It does nothing
     * while no host is attached.
     */
    public final void updateEmptyView() {
        if (this.emptyStateHost == null) {
            return;
        }

        if (this.items.isEmpty()) {
            ((PermissionManagerAppFragment) this.emptyStateHost.target).emptyView.setVisibility(View.VISIBLE);
        } else {
            ((PermissionManagerAppFragment) this.emptyStateHost.target).emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        // RecyclerView reads the count on each layout, so calling updateEmptyView here keeps the
        // empty view in step with the list size.
        updateEmptyView();
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PermissionListViewHolder permissionListViewHolder = (PermissionListViewHolder) holder;
        InstalledAppInfo installedAppInfo = items.get(position);
        permissionListViewHolder.titleView.setText(installedAppInfo.name);
        // The InstalledAppInfo itself is passed to Glide as the model to load into the icon.
        Glide.with(context).load(installedAppInfo).into(permissionListViewHolder.iconView);
        // The count line is hidden for apps with 0 sensitive permissions, or when countHidden is
        // set. The constructor always sets countHidden to false.
        if (installedAppInfo.permissionCount == 0 || countHidden) {
            permissionListViewHolder.commentView.setVisibility(View.GONE);
        } else {
            permissionListViewHolder.commentView.setVisibility(View.VISIBLE);
            // The count is used both to pick the plural form and as the format argument, so 3
            // selects the plural form for 3 and inserts "3".
            permissionListViewHolder.commentView.setText(context.getResources().getQuantityString(R.plurals.comment_sensitive_permission_count, items.get(position).permissionCount, items.get(position).permissionCount));
        }
        // The click listener receives action code 2, this adapter, the app and its package name.
        permissionListViewHolder.itemView.setOnClickListener(new ViewActionClickListener(2, this, installedAppInfo, installedAppInfo.packageName));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.list_item_permission_manager, parent, false);
        return new PermissionListViewHolder(v);
    }

    public static final class PermissionListFilter extends Filter {

        private final PermissionListAdapter adapter;

        public PermissionListFilter(PermissionListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence s) {
            FilterResults filterResults = new FilterResults();
            List<InstalledAppInfo> resultItems = new ArrayList<>();
            // An empty query returns the allItems list itself, so every app is shown again.
            if (TextUtils.isEmpty(s)) {
                filterResults.values = adapter.allItems;
                filterResults.count = adapter.allItems.size();
            } else {
                Iterator it = this.adapter.allItems.iterator();
                while (it.hasNext()) {
                    InstalledAppInfo installedAppInfo = (InstalledAppInfo) it.next();
                    // Case-insensitive substring match on the app name, so "cam" matches "Camera".
                    if (installedAppInfo.name.toLowerCase().contains(s.toString().toLowerCase())) {
                        resultItems.add(installedAppInfo);
                    }
                }
                filterResults.values = resultItems;
                filterResults.count = resultItems.size();
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {

            if (filterResults.count <= 0) {
                // With no matches, items becomes a new empty list instead of being cleared.
                adapter.items = new ArrayList<>();
            } else {
                // Clearing before addAll is safe because the result values are either allItems or
                // a fresh list, never items itself.
                adapter.items.clear();
                adapter.items.addAll((Collection) filterResults.values);
            }

            adapter.notifyDataSetChanged();
            adapter.updateEmptyView();
        }
    }

}
