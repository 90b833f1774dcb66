/*
 * Lists ignored apps in a RecyclerView and lets the user narrow the list by app label. allItems
 * holds the full set and filteredItems holds what is shown. The Filter builds a subset from
 * allItems, and publishResults swaps it into filteredItems and redraws the whole list. So nothing
 * appears until a filter pass has published, because getItemCount is 0 while filteredItems is
 * null. Labels are looked up on first use and cached on each IgnoreItem, both while filtering and
 * while binding.
 */
package app.antivirus.ignorelist;

import model.IgnoreItem;
import util.ViewInflater;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.util.DeviceUtils;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppIgnoreListAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.EmptyChecker, Filterable {
    /**
     * Full source list for filtering; this class never assigns it, so callers must set it before
     * running the filter.
     */
    public List allItems;
    public final Activity activity;
    /**
     * Fixed to false by the only constructor, so every row's button reads "remove".
     */
    public final boolean addMode;
    /**
     * Clicks are acted on only when this is non-null, yet the click itself goes to the activity's
     * presenter, not to this listener.
     */
    public ItemActionListener itemListener;
    /**
     * The rows currently shown; stays null until the filter publishes, then is never null again.
     */
    public List filteredItems;
    public final Filter filter = new Filter() {
        @Override // android.widget.Filter
        public final Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            AppIgnoreListAdapter appIgnoreListAdapter = AppIgnoreListAdapter.this;
            List list = appIgnoreListAdapter.allItems;
            // A null or empty source gives null values with count 0, which publishResults turns
            // into a fresh empty list.
            if (list != null && !list.isEmpty()) {
                // An empty query returns allItems itself, not a copy, so filteredItems then shares
                // that list.
                if (TextUtils.isEmpty(charSequence)) {
                    List list2 = appIgnoreListAdapter.allItems;
                    filterResults.values = list2;
                    filterResults.count = list2.size();
                    return filterResults;
                }
                // Otherwise keeps items whose label contains the query, ignoring case; e.g. "cam"
                // matches both "Camera" and "My Camera".
                ArrayList arrayList = new ArrayList();
                Iterator it = appIgnoreListAdapter.allItems.iterator();
                while (it.hasNext()) {
                    model.IgnoreItem ignoreItem = (model.IgnoreItem) it.next();
                    Activity activity = appIgnoreListAdapter.activity;
                    // Resolve and cache the app label on first use.
                    if (ignoreItem.label == null) {
                        String appLabel = DeviceUtils.getAppLabel(activity, ignoreItem.packageName);
                        ignoreItem.label = appLabel;
                        if (!TextUtils.isEmpty(appLabel)) {
                            // labelKey is set only when a non-empty label was found.
                            ignoreItem.labelKey = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2.zBFoikda(appLabel);
                        }
                    }
                    String str = ignoreItem.label;
                    // Items whose label is null or empty never match a non-empty query.
                    if (!TextUtils.isEmpty(str) && str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        arrayList.add(ignoreItem);
                    }
                }
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            }
            filterResults.values = null;
            filterResults.count = 0;
            return filterResults;
        }

        @Override // android.widget.Filter
        public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            List arrayList;
            // A count of 0 covers both an empty match and the null-values case, so the adapter
            // never holds null after a pass.
            if (filterResults.count <= 0) {
                arrayList = new ArrayList();
            } else {
                arrayList = (List) filterResults.values;
            }
            AppIgnoreListAdapter appIgnoreListAdapter = AppIgnoreListAdapter.this;
            appIgnoreListAdapter.filteredItems = arrayList;
            // A full refresh: stable IDs from getItemId let RecyclerView keep rows whose package
            // survives the filter.
            appIgnoreListAdapter.notifyDataSetChanged();
        }
    };

    public interface ItemActionListener {
        void onAppClick(IgnoreItem item);

        void onRemoveAppClick(IgnoreItem item);
    }

    /**
     * Holds the icon, label and button of one row; only the button is wired to respond to clicks.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Button addButton;
        public final TextView labelView;
        public final ImageView logoView;

        public AppViewHolder(View view) {
            super(view);
            this.logoView = (ImageView) view.findViewById(R.id.iv_logo);
            this.labelView = (TextView) view.findViewById(R.id.tv_label);
            Button button = (Button) view.findViewById(R.id.btn_add);
            this.addButton = button;
            button.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // The position can be -1 (no position) or stale during layout changes, so it is
            // range-checked before indexing filteredItems.
            int adapterPosition = getAdapterPosition();
            AppIgnoreListAdapter appIgnoreListAdapter = AppIgnoreListAdapter.this;
            // The view's context must be an AntivirusIgnoreListMainActivity, as the cast below
            // assumes; the tapped item is passed to that activity's
            // IgnoreListPresenter.executeQuery.
            if (appIgnoreListAdapter.itemListener != null && adapterPosition >= 0 && adapterPosition < appIgnoreListAdapter.getItemCount()) {
                ((contract.IgnoreListPresenter) ((AntivirusIgnoreListMainActivity) view.getContext()).presenterDelegate.getPresenter()).executeQuery((model.IgnoreItem) appIgnoreListAdapter.filteredItems.get(adapterPosition));
            }
        }
    }

    public AppIgnoreListAdapter(Activity activity) {
        this.activity = activity;
        this.addMode = false;
        // Stable IDs come from getItemId, which hashes the package name.
        setHasStableIds(true);
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return this.filter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List list = this.filteredItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        // IDs depend only on packageName, so a row keeps its ID when filtering moves it to another
        // position.
        return ((model.IgnoreItem) this.filteredItems.get(i)).packageName.hashCode();
    }

    @Override // com.welvelix.common.ui.view.ThinkRecyclerView.EmptyChecker
    public final boolean isEmpty() {
        List list = this.filteredItems;
        if (list != null && !list.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        boolean isAppInstalled;
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        model.IgnoreItem ignoreItem = (model.IgnoreItem) this.filteredItems.get(i);
        // The installed check picks between the app's real icon and label and a placeholder with
        // the raw package name.
        isAppInstalled = DeviceUtils.isAppInstalled(appViewHolder.itemView.getContext(), ignoreItem.packageName);
        Activity activity = this.activity;
        TextView textView = appViewHolder.labelView;
        ImageView imageView = appViewHolder.logoView;
        if (isAppInstalled) {
            // The IgnoreItem itself is passed to Glide as the model to load the app icon.
            Glide.with(activity).load(ignoreItem).into(imageView);
            // Resolve and cache the app label on first use.
            if (ignoreItem.label == null) {
                String appLabel = DeviceUtils.getAppLabel(activity, ignoreItem.packageName);
                ignoreItem.label = appLabel;
                if (!TextUtils.isEmpty(appLabel)) {
                    ignoreItem.labelKey = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2.zBFoikda(appLabel);
                }
            }
            textView.setText(ignoreItem.label);
        } else {
            // An uninstalled app has no label to read, so its package name is shown instead.
            Glide.with(activity).load(R.drawable.ic_vector_default_placeholder).into(imageView);
            textView.setText(ignoreItem.packageName);
        }
        // addMode only changes the button caption; the click path is the same in both modes.
        boolean z = this.addMode;
        Button button = appViewHolder.addButton;
        if (z) {
            button.setText(R.string.add);
        } else {
            button.setText(R.string.remove);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows use list_item_add_app and are not attached to the parent here; RecyclerView
        // attaches them itself.
        return new AppViewHolder(util.ViewInflater.inflate(viewGroup, R.layout.list_item_add_app, viewGroup, false));
    }
}
