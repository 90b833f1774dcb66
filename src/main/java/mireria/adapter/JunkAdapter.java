/*
 * Backs an expandable list of junk entries, with ItemGroup headers and CacheKey children, and
 * keeps the user's selection in the shared selectedItems set. Each group row works out its
 * checkbox state from how many of its items are in that set. Each child row shows one item's icon,
 * title, up to three comments, size and checked state. Selection changes arrive through
 * onPermissionChanged for a single item and setGroupChecked for a whole group; both update
 * selectedItems, refresh the affected rows and pass a copy of the set to the selection listener.
 */
package mireria.adapter;

import app.backup.model.ItemGroup;
import app.cachekey.CacheKey;
import app.cachekey.DefaultListCacheKey;
import app.cachekey.IdCacheKey;
import app.cachekey.ListCacheKey;
import app.cachekey.StringCacheKey;
import app.cachekey.PackageCacheKey;
import app.core.Logger2;
import app.manager.listener.DialogActionListener;
import util.ViewInflater;
import app.util.StringUtils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import clean.lib.mireria.ui.activity.JunkSizeCallback;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;
import expandable.ExpandableSelectionGroup;
import adapter.ExpandableListAdapterBase;
import viewholder.ChildViewHolderBase2;
import viewholder.GroupViewHolderBase;

import fileexplorer.filemanager.ds.R;

import permission.callback.PermissionCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class JunkAdapter extends ExpandableListAdapterBase
        implements PermissionCallback<CacheKey> {

    public static final Logger2 LOG = Logger2.forClass(JunkAdapter.class);

    /**
     * Shared selection read by every bind and changed by both selection methods; the constructor
     * leaves it null, so it must be assigned before any row is bound or contains() throws a
     * NullPointerException.
     */
    public Set<CacheKey> selectedItems;
    /**
     * Optional; when set, it is cast to JunkSizeCallback before each notification, so it must be
     * an instance of that type.
     */
    public SelectionListener selectionListener;

    public JunkAdapter() {
        // Registers this adapter as its own permission callback, so onPermissionChanged below
        // receives the base class's callbacks. Stable ids are enabled here, so getItemId must
        // return the same id for the same flat position.
        super(null);
        permissionCallback = this;
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        ExpandableListPosition posResult = expandableList.getUnflattenedPosition(position);
        if (posResult.type == 2) {
            String key = "group://" + posResult.groupPos;
            return key.hashCode();
        } else {
            String key = "child://" + posResult.groupPos + "/" + posResult.childPos;
            return key.hashCode();
        }
    }

    @Override
    public final GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_junk_header, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public final void onBindGroupViewHolder(GroupViewHolderBase holder, int groupPos,
                                            ExpandableGroup group) {
        GroupViewHolder holder2 = (GroupViewHolder) holder;
        ItemGroup group2 = (ItemGroup) group;
        long cursor = group2.cursor;
        boolean skip = group2.allChecked;
        // A group with a positive cursor is always expandable and selectable. Otherwise the arrow
        // is hidden but keeps its layout space, and the checkbox is enabled only when allChecked
        // is set.
        if (cursor > 0) {
            holder2.arrow.setVisibility(View.VISIBLE);
            holder2.checkBox.setEnabled(true);
        } else {
            holder2.arrow.setVisibility(View.INVISIBLE);
            holder2.checkBox.setEnabled(skip);
        }

        // Collapse/Expand arrow
        holder2.arrow.animate().cancel();
        // Any running expand or collapse animation was cancelled just above, so a recycled holder
        // is not left mid-turn. The rotation is then set directly to match the group's current
        // state.
        if (isGroupExpanded(group)) {
            holder2.arrow.setRotation(180);
        } else {
            holder2.arrow.setRotation(360);
        }

        // Title
        String title = group2.title;
        if (TextUtils.isEmpty(title)) {
            holder2.title.setText("");
        } else {
            holder2.title.setText(title);
        }

        // Permission grant view
        holder2.grantPermissionView.setVisibility(skip ? View.VISIBLE : View.GONE);

        // Permission triangle
        holder2.permissionTriangle.setVisibility(skip ? View.VISIBLE : View.GONE);

        // Cursor
        holder2.size.setText(StringUtils.formatSize(1, group2.cursor));

        // Group checkbox
        boolean checked = true;
        boolean partialChecked = false;
        // Sets checked to false at the first unselected item and partialChecked to true at the
        // first selected one, then stops once both are decided. For example, with items A, B, C
        // and only B selected, the loop stops after B. An empty group leaves checked true.
        for (Object obj : group.items) {
            CacheKey item = (CacheKey) obj;
            if (!selectedItems.contains(item)) {
                checked = false;
            } else {
                partialChecked = true;
            }
            if (!checked && partialChecked) {
                break;
            }
        }

        MireRiaPartialCheckBox groupCheckBox = holder2.checkBox;
        // allChecked takes precedence and forces state 2 whatever the selection holds. Otherwise
        // the state is 1 when every item is selected, 3 when only some are, and 2 when none are.
        if (skip) {
            groupCheckBox.setCheckState(2);
        } else if (checked) {
            groupCheckBox.setCheckState(1);
        } else if (partialChecked) {
            groupCheckBox.setCheckState(3);
        } else {
            groupCheckBox.setCheckState(2);
        }
        groupCheckBox.setOnClickListener(
                new DialogActionListener(2,
                        this, holder2, group2));

        holder2.grantPermissionView.setOnClickListener(new DialogActionListener(2, this, holder2, group2));
    }

    @Override
    public final ChildViewHolderBase2 onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_junk, parent, false);
        ChildViewHolder holder2 = new ChildViewHolder(view);
        // The long-click listener is attached once per holder at creation, not on each bind, so
        // recycled holders keep the same listener.
        holder2.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder2));
        return holder2;
    }

    /**
     * Item layout: /layout/list_item_junk.xml
     */
    @Override
    public final void onBindChildViewHolder(ChildViewHolderBase2 holder, ExpandableSelectionGroup group,
                                           int childPosition) {
        ChildViewHolder holder2 = (ChildViewHolder) holder;
        CacheKey item = (CacheKey) group.items.get(childPosition);

        // Icon
        ImageView icon = holder2.icon;
        // Chooses the icon by the item's concrete key type. The instanceof order matters if any of
        // these key classes extend one another. A key of any other type is only logged and keeps
        // whatever image the recycled view already showed.
        if (item instanceof PackageCacheKey) {
            PackageCacheKey pItem = (PackageCacheKey) item;
            // Glide loads the package icon from the key object itself, with a placeholder shown
            // meanwhile. A key without a package name gets a fixed cache icon instead.
            if (!TextUtils.isEmpty(pItem.packageName)) {
                ((RequestBuilder) Glide
                        .with(icon.getContext())
                        .load(pItem)
                        .placeholder(R.drawable.ic_vector_default_placeholder)).into(icon);
            } else
                icon.setImageResource(R.drawable.ic_vector_estimated_apps_cache);
        } else if (item instanceof ListCacheKey) {
            icon.setImageResource(R.drawable.ic_vector_ad);
        } else if (item instanceof StringCacheKey) {
            // For this key type, the key string is treated as a path to an APK archive.
            // getPackageArchiveInfo returns null when that file cannot be parsed as a package, and
            // the placeholder is shown in that case.
            StringCacheKey iItem = (StringCacheKey) item;
            PackageManager packageManager = icon.getContext().getApplicationContext().getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(iItem.key, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                final String apkPath = iItem.key;

                // Point the archive's application info at the APK file before loading its icon
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                Drawable icon_drawable = packageManager.getApplicationIcon(appInfo);
                icon.setImageDrawable(icon_drawable);
            } else {
                icon.setImageResource(R.drawable.ic_vector_default_placeholder);
            }
        } else if (item instanceof DefaultListCacheKey) {
            icon.setImageResource(R.drawable.ic_vector_gallery);
        } else if (item instanceof IdCacheKey) {
            icon.setImageResource(R.drawable.ic_vector_residual_file);
        } else {
            String msg = "Unknown junkItem when load icon, junkItem category: " + item.hashSeed;
            mireria.adapter.JunkAdapter.LOG.error(msg, null);
        }

        // Title
        String title = item.title;
        holder2.title.setText(title);

        // Comment
        if (!TextUtils.isEmpty(item.comment1)) {
            holder2.comment1.setVisibility(View.VISIBLE);
            holder2.comment1.setText(item.comment1);

            if (!TextUtils.isEmpty(item.comment2)) {
                holder2.comment2.setVisibility(View.VISIBLE);
                holder2.comment2.setText(item.comment2);
                holder2.divider1.setVisibility(View.VISIBLE);
            } else {
                holder2.comment2.setVisibility(View.GONE);
                holder2.divider1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.comment3)) {
                holder2.comment3.setVisibility(View.VISIBLE);
                holder2.comment3.setText(item.comment3);
                holder2.divider2.setVisibility(View.VISIBLE);
            } else {
                holder2.comment3.setVisibility(View.GONE);
                holder2.divider2.setVisibility(View.GONE);
            }
        } else {
            holder2.comment1.setVisibility(View.GONE);
            holder2.comment2.setVisibility(View.GONE);
            holder2.comment3.setVisibility(View.GONE);
            holder2.divider1.setVisibility(View.GONE);
            holder2.divider2.setVisibility(View.GONE);
        }

        // Size
        holder2.size.setText(StringUtils.formatSize(1, item.accessCount.get()));

        // Check box
        holder2.checkBox.setEnabled(!item.locked);
        holder2.checkBox.setChecked(selectedItems.contains(item));
    }

    @Override
    public final void onPermissionChanged(boolean isChecked, ExpandableSelectionGroup group, int groupPosition) {
        // A negative position means there is nothing to act on. Despite its name, the value is
        // then used as an index into group.items.
        if (groupPosition < 0) {
            return;
        }

        CacheKey cacheItem = (CacheKey) group.items.get(groupPosition);
        if (cacheItem.locked) {
            return;
        }
        // The item is added when isChecked is false and removed when it is true. Only the group's
        // header row is refreshed afterwards, so the header's aggregated checkbox reflects the
        // change.
        if (!isChecked) {
            selectedItems.add(cacheItem);
        } else {
            selectedItems.remove(cacheItem);
        }

        // Notify
        int baseFlatPosition = expandableList.getFlattenedGroupIndex(group);
        notifyItemChanged(baseFlatPosition);

        if (selectionListener != null) {
            ((JunkSizeCallback) selectionListener).onSelectionChanged(new HashSet<>(selectedItems));
        }
    }

    public final void setGroupChecked(ItemGroup group, boolean c) {
        List<CacheKey> baseItems = group.items;

        // addAll and removeAll leave the set unchanged for items already in or already out of it,
        // so calling this repeatedly with the same value is harmless.
        if (c) {
            selectedItems.addAll(baseItems);
        } else {
            selectedItems.removeAll(baseItems);
        }

        // Update children
        if (isGroupExpanded(group)) {
            List<?> items = group.items;
            if (items.size() > 0) {
                int baseFlatPosition = expandableList.getFlattenedGroupIndex(group);
                notifyItemRangeChanged(baseFlatPosition + 1, items.size());
            }
        }

        if (selectionListener != null) {
            HashSet<CacheKey> clones = new HashSet<>(selectedItems);
            ((JunkSizeCallback) selectionListener).onSelectionChanged(clones);
        }

    }

    /**
     * Declares no methods; callers of the listener cast it to JunkSizeCallback to deliver
     * selection changes.
     */
    public interface SelectionListener {
    }

    public static final class GroupViewHolder extends GroupViewHolderBase {

        public final ImageView arrow;
        public final TextView title;
        public final TextView size;
        public final MireRiaPartialCheckBox checkBox;

        public final View grantPermissionView;
        public final View permissionTriangle;

        public GroupViewHolder(View itemView) {
            super(itemView);

            arrow = itemView.findViewById(R.id.iv_arrow);
            title = itemView.findViewById(R.id.tv_title);
            size = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);
            grantPermissionView = itemView.findViewById(R.id.v_grant_permission);
            permissionTriangle = itemView.findViewById(R.id.iv_permission_triangle);
        }

        @Override
        public final void expand() {
            // Rotating to 180 and back to 360 turns the arrow half a turn forward each time. These
            // values match the rotations set directly in onBindGroupViewHolder.
            arrow.animate().rotation(180).setDuration(300).start();
        }

        @Override
        public final void collapse() {
            arrow.animate().rotation(360).setDuration(300).start();
        }
    }

    public static final class ChildViewHolder extends ChildViewHolderBase2 {

        public final ImageView icon;
        public final TextView title;
        public final TextView comment1;
        public final TextView comment2;
        public final TextView comment3;
        public final TextView size;
        public final MireRiaPartialCheckBox checkBox;

        public final View divider1;
        public final View divider2;

        public ChildViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            comment1 = itemView.findViewById(R.id.tv_comment1);
            comment2 = itemView.findViewById(R.id.tv_comment2);
            comment3 = itemView.findViewById(R.id.tv_comment3);
            divider1 = itemView.findViewById(R.id.v_comment_divider1);
            divider2 = itemView.findViewById(R.id.v_comment_divider2);
            size = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.pcb_state);
        }

        @Override
        public final Checkable getCheckable() {
            // Returns the same checkbox that onBindChildViewHolder enables and checks.
            return checkBox;
        }
    }
}
