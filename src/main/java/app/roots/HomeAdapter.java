/*
 * Feeds the home screen RecyclerView with three fixed rows (storage list, shortcut grid, native ad
 * slot) followed, only when recent items exist, by an all-recents header row and one row per
 * RecentItem, each either a date group head or a file tile. getItemViewType maps each position to
 * a view type from 1 to 6, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * fills it from the storages, shortcuts and items fields, which are read at bind time and set from
 * outside. HomeDiffCallback computes row counts with the same offset, so DiffUtil results line up
 * with adapter positions. Binds carrying payloads only push storages and shortcuts again.
 */
package app.roots;


import app.clean.ui.StringFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.AdManager;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;

import ads.AdFormat;

import app.callbacks2.ClickDispatcher;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.home.RecentItem;

import java.io.File;
import java.util.List;

import app.player.ClickHandler;
import app.player.ActionClickListener;

import app.click.MultiActionListener;

import app.listener.MultiTaskCallback;

import app.util3.MimeTypes;
import app.util3.ThumbnailLoader;

import app.storage.ShortcutsView;
import app.storage.StorageListView;

import app.ui.clicks.ClickActionListener;

import app.util.DensityUtils;

import util.ViewInflater;

import app.lock.view.LongClickListener;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row count when there are no recent items: positions 0 to 2 only, with no all-recents header.
     */
    private static final int HOME_ADAPTER_COUNT_WITHOUT_RECENTS = 3;
    /**
     * The all-recents header sits right after the three fixed rows, and exists only when items is
     * non-empty.
     */
    private static final int POSITION_ALL_RECENT_HEAD = 3;
    /**
     * Equals 4, the position of the first recent item, so position p maps to items index p - 4;
     * with 5 items getItemCount returns 9 and positions 4 to 8 map to indexes 0 to 4.
     */
    public static final int HOME_ADAPTER_COUNT_WITHOUT_ITEMS = POSITION_ALL_RECENT_HEAD + 1;

    public HomeContentAdapter contentAdapter;

    public List<RootInfo> storages;
    public List<RootInfo> shortcuts;
    /**
     * May be null; getItemCount treats null and empty the same.
     */
    public List<RecentItem> items;

    /**
     * Stays null until the ad row is first bound while ads are allowed; once set, later binds do
     * not request another presenter.
     */
    public AdManager.NativeAdPresenter nativeAd;

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return HOME_ADAPTER_COUNT_WITHOUT_ITEMS + items.size();
        } else {
            return HOME_ADAPTER_COUNT_WITHOUT_RECENTS;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 have fixed types; position 3 exists only when items is non-empty.
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 2;
        }
        if (position == 2) {
            return 3;
        }
        if (position == POSITION_ALL_RECENT_HEAD) {
            return 4;
        }
        // Only positions 4 and above reach this, and those exist only when items is non-empty, so
        // items is not null here.
        RecentItem item = items.get(position - HOME_ADAPTER_COUNT_WITHOUT_ITEMS);
        // Type 1 marks a date group header
        return item.type == 1 ? 5 : 6;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // The payload contents are not inspected: any non-empty payload list re-pushes storages or
        // shortcuts to their views and leaves every other holder type as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof StoragesViewHolder) {
                StoragesViewHolder storagesViewHolder = (StoragesViewHolder) holder;
                storagesViewHolder.storagesView.setStorages(storages);
            } else if (holder instanceof ShortcutsViewHolder) {
                ShortcutsViewHolder shortcutsViewHolder = (ShortcutsViewHolder) holder;
                shortcutsViewHolder.shortcutsView.setShortcuts(shortcuts);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoragesViewHolder) {
            StoragesViewHolder storagesViewHolder = (StoragesViewHolder) holder;
            storagesViewHolder.storagesView.setStorages(storages);
        } else if (holder instanceof ShortcutsViewHolder) {
            ShortcutsViewHolder shortcutsViewHolder = (ShortcutsViewHolder) holder;
            shortcutsViewHolder.shortcutsView.setShortcuts(shortcuts);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // When ads are not allowed the whole row is hidden; when a presenter already exists,
            // the row's visibility is left as it is.
            if (AdManager.getInstance().shouldShowAd(AdFormat.Native, "N_App_Home")) {
                // The native ad is requested only once per adapter
                if (nativeAd == null) {
                    adViewHolder.itemView.setVisibility(View.VISIBLE);
                    adViewHolder.adPlaceholder.setVisibility(View.VISIBLE);
                    // The presenter receives a callback built around this holder.
                    nativeAd = AdManager.getInstance().createNativeAdPresenter(new MultiTaskCallback(adViewHolder, 2));
                }
            } else {
                adViewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof DateHeaderViewHolder) {
            DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) holder;
            // Only the group head at items index 0 hides its divider; every later group head shows
            // it.
            int itemIndex = position - HOME_ADAPTER_COUNT_WITHOUT_ITEMS;
            RecentItem item = items.get(itemIndex);
            boolean isFirstDateHeader = itemIndex == 0;
            if (isFirstDateHeader) {
                dateHeaderViewHolder.divider.setVisibility(View.GONE);
            } else {
                dateHeaderViewHolder.divider.setVisibility(View.VISIBLE);
            }

            // The header shows the item's modifiedTime as a relative date, and itemCount is passed
            // both as the plural quantity and as the format argument.
            String dateStr = app.ads.CommonUtils.formatRelativeDateTime(dateHeaderViewHolder.itemView.getContext(),
                item.modifiedTime);
            dateHeaderViewHolder.dateText.setText(dateStr);

            String itemsCountStr1 = dateHeaderViewHolder.itemView.getContext().getResources().getQuantityString(
                R.plurals.item, item.itemCount, item.itemCount);
            dateHeaderViewHolder.itemsCountText.setText(itemsCountStr1);
        } else if (holder instanceof RecentFileViewHolder) {
            RecentFileViewHolder recentFileViewHolder = (RecentFileViewHolder) holder;
            int itemIndex = position - HOME_ADAPTER_COUNT_WITHOUT_ITEMS;
            RecentItem item = items.get(itemIndex);
            DocumentInfo doc = item.document;
            ThumbnailLoader.load(recentFileViewHolder.thumbIcon, recentFileViewHolder.mimeIcon, doc);
            ImageView fileTypeIcon = recentFileViewHolder.fileTypeIcon;
            // Each branch sets visibility explicitly because holders are recycled: a view that
            // showed a video badge must hide it when rebound to an image or any unflagged file.
            if (MimeTypes.isVideo(doc.mimeType)) {
                fileTypeIcon.setImageResource(R.drawable.ic_vector_flag_video);
                fileTypeIcon.setVisibility(View.VISIBLE);

            } else if (MimeTypes.isAudio(doc.mimeType)) {
                fileTypeIcon.setImageResource(R.drawable.ic_vector_flag_audio);
                fileTypeIcon.setVisibility(View.VISIBLE);

            } else if (MimeTypes.isPdf(doc.mimeType)) {
                fileTypeIcon.setImageResource(R.drawable.ic_vector_flag_pdf);
                fileTypeIcon.setVisibility(View.VISIBLE);

            } else if (MimeTypes.isImage(doc.mimeType)) {
                fileTypeIcon.setVisibility(View.GONE);

            } else {
                fileTypeIcon.setVisibility(View.GONE);
            }

            recentFileViewHolder.fileNameText.setText(doc.displayName);

            // Shows only the parent directory's name, e.g. a path ending in Download/a.pdf gives
            // Download. A null path or a path with no parent leaves the text blank, which also
            // overwrites the text of a recycled view.
            String folderName = "";
            if (doc.path != null) {
                File parentFile = (new File(doc.path)).getParentFile();
                if (parentFile != null) {
                    folderName = parentFile.getName();
                }
            }
            recentFileViewHolder.folderNameText.setText(folderName);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot true returns storageList itself, so the lookups below search
        // inside it. The storage list is a vertical list with dividers, and its adapter is stored
        // on storageList before the buttons are wired.
        if (viewType == 1) {
            StorageListView storageList = new StorageListView(parent.getContext(), null, 0);
            View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_home_storages, storageList, true);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(storageList.getContext(), DividerItemDecoration.VERTICAL));
            StorageListView.StorageAdapter storageAdapter = new StorageListView.StorageAdapter();
            storageList.adapter = storageAdapter;
            storageAdapter.listener = new com.unity3d.services.core.webview.nvJULBLc_2(storageList, 5);
            recyclerView.setAdapter(storageAdapter);

            View cleanButton = view.findViewById(R.id.btn_clean);
            cleanButton.setOnClickListener(new ActionClickListener(storageList, 9));
            View statusButton = view.findViewById(R.id.btn_status);
            statusButton.setOnClickListener(new ClickActionListener(storageList, 13));

            return new StoragesViewHolder(storageList);
        } else if (viewType == 2) {
            // The shortcut grid's RecyclerView is created in code rather than inflated and added
            // as the only child created here.
            ShortcutsView shortcutList = new ShortcutsView(parent.getContext(), null, 0);

            Context context = parent.getContext();
            RecyclerView recyclerView = new RecyclerView(context);

            shortcutList.addView(recyclerView);

            // Margins are 10dp on the left, right and bottom, with none on top.
            ViewGroup.MarginLayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = DensityUtils.dpToPx(10.0F);
            layoutParams.setMargins(padding, 0, padding, padding);
            recyclerView.setLayoutParams(layoutParams);

            // Shortcuts are laid out four per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            ShortcutsView.ShortcutsAdapter shortcutsAdapter = new ShortcutsView.ShortcutsAdapter();
            shortcutList.adapter = shortcutsAdapter;
            shortcutsAdapter.listener = new MultiActionListener(shortcutList, 6);
            recyclerView.setAdapter(shortcutsAdapter);

            return new ShortcutsViewHolder(shortcutList);
        } else if (viewType == 3) {
            // The ad container starts GONE (see AdViewHolder) until a bind decides whether to show
            // it.
            View view = ViewInflater.inflate(parent, R.layout.view_home_native_ad_container, parent, false);
            return new AdViewHolder(view);
        } else if (viewType == 4) {
            View view = ViewInflater.inflate(parent, R.layout.view_home_all_recents_header, parent, false);
            return new BatchEditViewHolder(view);
        } else if (viewType == 5) {
            View view = ViewInflater.inflate(parent, R.layout.view_home_recents_group_head, parent, false);
            return new DateHeaderViewHolder(view);
        } else if (viewType == 6) {
            View view = ViewInflater.inflate(parent, R.layout.grid_item_home_recent, parent, false);
            return new RecentFileViewHolder(view);
        }

        // getItemViewType only returns 1 to 6, so this is reached only for a type that it does not
        // produce.
        throw new IllegalArgumentException(StringFormatter.concat("Unknown viewType: ", viewType));
    }

    /**
     * Registers itself as the storage view's listener in its constructor, so callbacks arrive on
     * the holder, which keeps a reference to the outer adapter.
     */
    public final class StoragesViewHolder extends RecyclerView.ViewHolder implements StorageListView.StorageListener {
        public final StorageListView storagesView;
        public final HomeAdapter adapter = HomeAdapter.this;

        public StoragesViewHolder(StorageListView storagesView) {
            super(storagesView);
            this.storagesView = storagesView;
            storagesView.setListener(this);
        }
    }

    public final class ShortcutsViewHolder extends RecyclerView.ViewHolder implements ShortcutsView.ShortcutsListener {
        public final ShortcutsView shortcutsView;
        public final HomeAdapter outer = HomeAdapter.this;

        public ShortcutsViewHolder(ShortcutsView shortcutsView) {
            super(shortcutsView);
            this.shortcutsView = shortcutsView;
            shortcutsView.setListener(this);
        }
    }

    public interface HomeContentAdapter {
    }

    /**
     * Compares old and new recent lists as full adapter rows, using the same sizes as
     * getItemCount. For example, going from no items to two gives an old size of 3 and a new size
     * of 6: rows 0 to 2 match, and rows 3 to 5 (header plus two items) come out as inserted.
     */
    public static final class HomeDiffCallback extends DiffUtil.Callback {

        public final List<RecentItem> oldItems;
        public final List<RecentItem> newItems;

        public final int offset;

        public HomeDiffCallback(List<RecentItem> oldItems, List<RecentItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
            offset = HOME_ADAPTER_COUNT_WITHOUT_ITEMS;
        }

        @Override
        public int getOldListSize() {
            if (oldItems != null && oldItems.size() > 0) {
                return offset + oldItems.size();
            }

            return HOME_ADAPTER_COUNT_WITHOUT_RECENTS;
        }

        @Override
        public int getNewListSize() {
            if (newItems != null && newItems.size() > 0) {
                return offset + newItems.size();
            }

            return HOME_ADAPTER_COUNT_WITHOUT_RECENTS;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Fixed rows, including the all-recents header at position 3, match only themselves at
            // the same position.
            if (oldItemPosition < offset && newItemPosition < offset) {
                return oldItemPosition == newItemPosition;
            }

            // Recent rows match by RecentItem.equals; a fixed row never matches a recent row.
            if (oldItemPosition >= offset && newItemPosition >= offset) {
                RecentItem oldItem = oldItems.get(oldItemPosition - offset);
                RecentItem newItem = newItems.get(newItemPosition - offset);
                return oldItem.equals(newItem);
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Returns false only when exactly one position is the first recent slot (4). An item
            // moving into or out of index 0 is therefore rebound, which updates the divider that
            // onBindViewHolder hides only at index 0. For example, old 4 matched to new 6 returns
            // false, while old 5 matched to new 7 returns true.
            return (newItemPosition != offset && oldItemPosition != offset) || oldItemPosition == newItemPosition;
        }
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter owner = HomeAdapter.this;
        public final ViewGroup adContainer;
        public final View adPlaceholder;

        public AdViewHolder(View itemView) {
            super(itemView);

            // Starts hidden so the slot takes no space until onBindViewHolder shows it.
            itemView.setVisibility(View.GONE);
            this.adContainer = itemView.findViewById(R.id.ad_container);
            adPlaceholder = itemView.findViewById(R.id.v_ad_placeholder);
        }
    }

    public final class BatchEditViewHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter owner = HomeAdapter.this;

        public BatchEditViewHolder(View view) {
            super(view);
            View batchEdit = view.findViewById(R.id.tv_batch_edit);
            // The click handler receives this holder, which keeps a reference to the outer
            // adapter.
            batchEdit.setOnClickListener(new ClickDispatcher(this, 6));
        }
    }

    /**
     * Static because binding sets all of its views and it never uses the outer adapter.
     */
    public static final class DateHeaderViewHolder
        extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView dateText;
        public final TextView itemsCountText;

        public DateHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.v_divider);
            dateText = itemView.findViewById(R.id.tv_date);
            itemsCountText = itemView.findViewById(R.id.tv_items_count);
        }
    }

    public final class RecentFileViewHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter owner = HomeAdapter.this;
        public static final int defaultFlag = 0;

        public final ImageView mimeIcon;
        public final ImageView thumbIcon;
        public final ImageView fileTypeIcon;
        public final TextView fileNameText;
        public final TextView folderNameText;

        public RecentFileViewHolder(View view) {
            super(view);

            // The click and long-click handlers both receive this holder; its position selects the
            // RecentItem through the same offset of 4.
            view.setOnClickListener(new ClickHandler(this, 4));
            view.setOnLongClickListener(new LongClickListener(this, 2));

            mimeIcon = view.findViewById(R.id.icon_mime);
            thumbIcon = view.findViewById(R.id.icon_thumb);
            fileTypeIcon = view.findViewById(R.id.iv_file_type);
            fileNameText = view.findViewById(R.id.tv_file_name);
            folderNameText = view.findViewById(R.id.tv_folder_name);
        }
    }
}
