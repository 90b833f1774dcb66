/*
 * Binds permission groups and the apps under them into an expandable list. onBindGroupViewHolder
 * fills in a title, an app count and an icon chosen from the group's type, and it resets the arrow
 * to match the expanded state. The holder's expand and collapse methods then animate that same
 * arrow. onBindChildViewHolder shows either an empty-state row for a PlaceholderEntry or the app's
 * icon, name and sensitive-permission count, and it hands row clicks to DispatchClickListener with
 * kind 1. Both bind methods cast the generic holder and group, so they rely on the create methods
 * returning these nested holder types and on every group being a PermissionLabelItem.
 */
package ui.permission;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import expandable.ExpandableGroup;

import fileexplorer.filemanager.ds.R;

import util.ViewInflater;

import adapter.BaseExpandableAdapter;

import model.PermissionLabelItem;
import model.PlaceholderEntry;
import model.InstalledAppInfo;

import app.cards.DispatchClickListener;

import viewholder.ChildViewHolderBase;
import viewholder.GroupViewHolderBase;

/**
 * Two-level list: each group is a permission label and each child is an InstalledAppInfo in its
 * items. A group whose entry is a PlaceholderEntry is shown as empty rather than as an app.
 */
public final class PermissionLabelAdapter extends BaseExpandableAdapter {
    /**
     * Used to load child icons with Glide and to read the plural string and the orange color for
     * child rows.
     */
    public final Context context;

    public static final class GroupViewHolder extends GroupViewHolderBase {
        public final TextView count;
        public final View arrow;
        public final ImageView icon;
        public final TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_title);
            this.arrow = itemView.findViewById(R.id.iv_arrow);
            this.count = itemView.findViewById(R.id.tv_count);
            this.icon = itemView.findViewById(R.id.iv_icon);
        }

        @Override
        public final void expand() {
            // The 300 ms animation runs from the arrow's current rotation to 180;
            // onBindGroupViewHolder sets that same resting angle for groups bound while expanded.
            this.arrow.animate().rotation(180.0f).setDuration(300L).start();
        }

        @Override
        public final void collapse() {
            // 360 looks the same as 0, and it is the resting angle onBindGroupViewHolder sets for
            // collapsed groups.
            this.arrow.animate().rotation(360.0f).setDuration(300L).start();
        }
    }

    public static final class ChildViewHolder extends ChildViewHolderBase {
        public final View arrow;
        public final TextView comment;
        public final ImageView icon;
        /**
         * Shown only for a PlaceholderEntry row, where the title, comment and arrow are hidden
         * instead.
         */
        public final TextView emptyComment;
        public final TextView title;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.comment = itemView.findViewById(R.id.tv_comment);
            this.title = itemView.findViewById(R.id.tv_title);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.emptyComment = itemView.findViewById(R.id.tv_empty_comment);
            this.arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public PermissionLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final ChildViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        return new ChildViewHolder(ViewInflater.inflate(parent, R.layout.list_item_permission_label_sub, parent, false));
    }

    @Override
    public final void onBindChildViewHolder(ChildViewHolderBase holder, int groupPosition, ExpandableGroup group, int childPosition) {
        ChildViewHolder childHolder = (ChildViewHolder) holder;
        PermissionLabelItem typePermissionLabelGroup = (PermissionLabelItem) group;
        // childPosition indexes this group's own items list, so it must be less than items.size().
        InstalledAppInfo childData = typePermissionLabelGroup.items.get(childPosition);

        // Placeholder entry: show the empty state instead of an app row
        if (childData instanceof PlaceholderEntry) {
            childHolder.arrow.setVisibility(View.GONE);
            childHolder.title.setVisibility(View.GONE);
            childHolder.comment.setVisibility(View.GONE);
            childHolder.emptyComment.setVisibility(View.VISIBLE);
            // The placeholder uses a fixed drawable, while an app row replaces the icon through
            // Glide below.
            childHolder.icon.setImageResource(R.drawable.ic_vector_empty_app);
            return;
        }

        // A recycled holder may have last shown a placeholder, so these three views are restored
        // here; the comment's visibility is decided separately below.
        childHolder.arrow.setVisibility(View.VISIBLE);
        childHolder.title.setVisibility(View.VISIBLE);
        childHolder.emptyComment.setVisibility(View.GONE);

        // Glide is given the InstalledAppInfo itself as the model, so the icon only loads if a
        // loader for that type is registered with Glide.
        Glide.with(context).load(childData).into(childHolder.icon);

        childHolder.title.setText(childData.name);

        // For example, a permissionCount of 3 picks the plural form for 3, fills it with 3 and
        // shows it in orange; a count of 0 or less hides the line.
        if (childData.permissionCount > 0) {
            Resources resources = context.getResources();
            String text = resources.getQuantityString(R.plurals.comment_sensitive_permission_count, childData.permissionCount, childData.permissionCount);

            childHolder.comment.setText(text);
            childHolder.comment.setVisibility(View.VISIBLE);
            childHolder.comment.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            childHolder.comment.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and carries the current childData, so a recycled
        // row reports the app it now shows.
        childHolder.itemView.setOnClickListener(new DispatchClickListener(1, this, childData));
    }

    @Override
    public final GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(ViewInflater.inflate(parent, R.layout.list_item_permission_label_group, parent, false));
    }

    @Override
    public final void onBindGroupViewHolder(GroupViewHolderBase holder, int groupPosition, ExpandableGroup group) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        PermissionLabelItem typePermissionLabelGroup = (PermissionLabelItem) group;
        // Only the first item is checked. A group led by a PlaceholderEntry shows a count of 0 even
        // though items.size() is 1. items must not be empty, or get(0) throws.
        InstalledAppInfo appPermissionInfo = typePermissionLabelGroup.items.get(0);

        if (appPermissionInfo instanceof PlaceholderEntry) {
            groupHolder.count.setText(String.valueOf(0));
        } else {
            groupHolder.count.setText(String.valueOf(group.items.size()));
        }
        groupHolder.title.setText(group.title);

        int resId;
        // Types 0 to 10 each map to one label drawable; any other type falls through to -1.
        switch (typePermissionLabelGroup.type) {
            case 0:
                resId = R.drawable.ic_vector_label_activity_recognition;
                break;
            case 1:
                resId = R.drawable.ic_vector_label_sensor;
                break;
            case 2:
                resId = R.drawable.ic_vector_label_calendar;
                break;
            case 3:
                resId = R.drawable.ic_vector_label_camera;
                break;
            case 4:
                resId = R.drawable.ic_vector_label_contacts;
                break;
            case 5:
                resId = R.drawable.ic_vector_label_locate;
                break;
            case 6:
                resId = R.drawable.ic_vector_label_phone;
                break;
            case 7:
                resId = R.drawable.ic_vector_label_query_all_package;
                break;
            case 8:
                resId = R.drawable.ic_vector_label_reboot;
                break;
            case 9:
                resId = R.drawable.ic_vector_label_record_audio;
                break;
            case 10:
                resId = R.drawable.ic_vector_label_sms;
                break;
            default:
                resId = -1;
                break;
        }

        groupHolder.icon.setImageResource(resId);
        // Cancels any expand or collapse animation still running on a recycled arrow, so it cannot
        // overwrite the fixed rotation set next.
        groupHolder.arrow.animate().cancel();

        // 180 matches the angle expand animates to, and 360 the angle collapse animates to, so a
        // rebind shows the same state an animation would reach.
        if (isGroupExpanded(groupPosition)) {
            groupHolder.arrow.setRotation(180.0f);
        } else {
            groupHolder.arrow.setRotation(360.0f);
        }
    }
}
