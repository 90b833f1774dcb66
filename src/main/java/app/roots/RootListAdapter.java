/*
 * Sorts storage roots into titled, iconed groups for an expandable list, with one header per group
 * and one row per root. buildGroups runs from the constructor and may run again: one pass fills
 * bucket lists, which merge into at most four groups in fixed order (storage, bookmarks, apps,
 * types) before replacing the shared groups list every getter reads by position.
 */
package app.roots;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;

import app.explorer.network.RootsFragment;
import app.group.RootGroup;
import util.ViewInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RootListAdapter extends BaseExpandableListAdapter {
    public final Context context;

    /**
     * Getters index straight into this list, so buildGroups replaces its contents only as a whole,
     * at the end.
     */
    public final ArrayList<RootGroup> groups = new ArrayList<>();

    public RootListAdapter(Context context, Collection<RootInfo> roots) {
        this.context = context;

        buildGroups(roots);
    }

    public final void buildGroups(Collection<RootInfo> roots) {
        List<RootGroup> newData = new ArrayList<>();
        List<RootsFragment.ListItem> storageList = new ArrayList<>();
        List<RootsFragment.ListItem> recentList = new ArrayList<>();
        List<RootsFragment.ListItem> extraAppList = new ArrayList<>();
        List<RootsFragment.ListItem> thisDeviceList = new ArrayList<>();
        List<RootsFragment.ListItem> localList = new ArrayList<>();
        List<RootsFragment.ListItem> usbList = new ArrayList<>();
        List<RootsFragment.ListItem> appsList = new ArrayList<>();
        List<RootsFragment.ListItem> typeList = new ArrayList<>();
        List<RootsFragment.ListItem> typeExtraList = new ArrayList<>();
        List<RootsFragment.ListItem> localBookmarkList = new ArrayList<>();
        List<RootsFragment.ListItem> bookmarkRootList = new ArrayList<>();

        // Each root lands in the first bucket whose test it passes, so branch order decides
        // membership: a root that is both storage and recents counts as storage only.
        for (RootInfo root : roots) {

            if (root.isStorage()) {
                storageList.add(new RootsFragment.RootItem(root));
            } else if (root.isRecents()) {
                // Only the first recents root is kept; later ones are dropped.
                if (recentList.size() == 0) {
                    recentList.add(new RootsFragment.RootItem(root));
                }
            } else if (root.isExtraApp()) {
                extraAppList.add(new RootsFragment.RootItem(root));
            } else if (root.isThisDevice()) {
                thisDeviceList.add(new RootsFragment.RootItem(root));
            } else if (root.isRecents()
                    || root.isTypeRoot()
                    || root.isMediaRoot()
                    || root.isCategoryRoot()) {
                typeList.add(new RootsFragment.RootItem(root));
            } else if (root.isTypeExtraRoot()
                    || root.isSpecialTypeRoot()
                    || root.isOtherTypeRoot()) {
                typeExtraList.add(new RootsFragment.RootItem(root));
            } else if (root.isLocalBookmark()
                    || root.isPinnedFolder()
                    || ("fileexplorer.filemanager.ds.downloads.documents".equals(root.authority))) {
                // The downloads documents authority is matched by string and grouped with local
                // bookmarks and pinned folders.
                localBookmarkList.add(new RootsFragment.RootItem(root));
            } else if (root.isBookmarkRoot()) {
                // Bookmark roots get their own item type, built here with 0 as its second
                // argument.
                bookmarkRootList.add(new RootsFragment.BookmarkRootItem(root, 0));
            } else if (root.isStorage() || root.isSecondaryStorage() || root.isThisDevice()) {
                if (root.isUsb()) {
                    usbList.add(new RootsFragment.RootItem(root));
                } else {
                    localList.add(new RootsFragment.RootItem(root));
                }
            } else {
                // Roots that match no test and are not app roots end up in no group.
                if (root.isAppRoot()) {
                    appsList.add(new RootsFragment.RootItem(root));
                }
            }
        }

        // storage group
        if (!storageList.isEmpty() || !localList.isEmpty()) {
            // USB and this-device entries join only when storage or local entries exist, so a
            // device whose only root is USB shows no storage group; merged order is storage,
            // local, USB, this device.
            storageList.addAll(localList);
            storageList.addAll(usbList);
            storageList.addAll(thisDeviceList);
            newData.add(new RootGroup(R.drawable.ic_root_phone, context.getString(R.string.left_menu_storage), storageList));
        }

        // bookmark group
        if (!localBookmarkList.isEmpty()) {
            // Bookmark roots appear only behind at least one local bookmark; without one they are
            // dropped.
            localBookmarkList.addAll(bookmarkRootList);
            newData.add(new RootGroup(R.drawable.ic_doc_folder_black, context.getString(R.string.left_menu_bookmark), localBookmarkList));
        }

        // app list
        if (!appsList.isEmpty()) {
            // Extra apps likewise show only when plain app roots exist.
            if (!extraAppList.isEmpty()) {
                appsList.addAll(extraAppList);
            }
            newData.add(new RootGroup(R.drawable.ic_root_apps, context.getString(R.string.left_menu_apps), appsList));
        }

        // type group
        if (!typeList.isEmpty() || !typeExtraList.isEmpty()) {
            // recent item first, then the types
            recentList.addAll(typeList);
            recentList.addAll(typeExtraList);
            // Recents comes first because the type entries are appended to the recents list
            // itself.
            newData.add(new RootGroup(R.drawable.ic_vector_type, context.getString(R.string.left_menu_types), recentList));
        } else {
            // recent
            if (!recentList.isEmpty()) {
                // With no type entries, the recents item forms the group alone, under the same
                // types title but with the recent icon.
                newData.add(new RootGroup(R.drawable.ic_root_recent, context.getString(R.string.left_menu_types), recentList));
            }
        }
        // Old contents are cleared only once the new groups are complete; nothing here notifies
        // observers of the change.
        groups.clear();
        groups.addAll(newData);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions and repeat across groups, in line with hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final RootsFragment.ListItem item = (RootsFragment.ListItem) getChild(groupPosition, childPosition);
        // A recycled view is reused as is; only a fresh view is inflated from the item's own
        // layout, and the item then fills it in.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.layoutRes, parent, false);
        }

        item.bindView(convertView);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final RootGroup item = (RootGroup) getGroup(groupPosition);
        final String label = item.title;
        // Headers share one layout, inflated only when no view is recycled; icon and title are set
        // on every call so a reused header shows the current group.
        if (convertView == null) {
            int layoutId = R.layout.item_root_header;
            convertView = ViewInflater.inflate(parent, layoutId, parent, false);
        }
        final ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        final TextView title = (TextView) convertView.findViewById(android.R.id.title);
        icon.setImageDrawable(ContextCompat.getDrawable(convertView.getContext(), item.iconRes));
        title.setText(label);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the list some rows may be disabled, even though isChildSelectable
        // accepts every child.
        return false;
    }
}
