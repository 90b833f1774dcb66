/*
 * Binds an expandable RecyclerView list of app permissions. Each group has a header row, and its
 * child rows are either permission entries or a single placeholder entry. The base adapter maps
 * flat positions to group and child positions. onBindGroupViewHolder reads the group's first item
 * to choose the normal or sensitive header style and the count, while onBindChildViewHolder shows
 * either the placeholder text or the title, comment and granted badge. The constructor turns on
 * stable ids, which getItemId supplies, and the group holder's expand and collapse animations end
 * at the same arrow rotations that binding sets directly.
 */
package ui.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import clean.lib.permissionmanager.model.AppPermissionViewModel;
import clean.lib.permissionmanager.model.EmptyAppPermissionViewModel;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;

import fileexplorer.filemanager.ds.R;

import adapter.BaseExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ViewInflater;

import viewholder.ChildViewHolderBase;
import viewholder.GroupViewHolderBase;

public final class PermissionDetailAdapter extends BaseExpandableAdapter {

    public List<? extends ExpandableGroup<AppPermissionViewModel>> permissionGroups;

    public final ArrayList cachedItems = new ArrayList();

    /**
     * Used to resolve the colors, drawables and strings applied while binding rows.
     */
    public final Context context;

    /**
     * The base adapter receives null groups here. Because stable ids are enabled, RecyclerView
     * matches rows by getItemId, so that method must return the same value for the same row on
     * every rebind.
     */
    public PermissionDetailAdapter(Context context) {
        super(null);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public ChildViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_permission_detail_content, parent, false);
        return new PermissionChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolderBase holder, int groupPos, ExpandableGroup group, int childPos) {
        PermissionChildViewHolder permissionChildViewHolder = (PermissionChildViewHolder) holder;
        AppPermissionViewModel appPermissionViewModel = (AppPermissionViewModel) group.items.get(childPos);
        // A null model leaves the row's text views as they were, so only the bottom spacer is
        // updated for it.
        if (appPermissionViewModel != null) {
            if (appPermissionViewModel instanceof EmptyAppPermissionViewModel) {
                // Here 0 is View.VISIBLE and 8 is View.GONE, so a placeholder row shows only
                // emptyView, filled with the model's comment.
                permissionChildViewHolder.emptyView.setVisibility(0);
                permissionChildViewHolder.emptyView.setText(appPermissionViewModel.comment);
                permissionChildViewHolder.titleView.setVisibility(8);
                permissionChildViewHolder.commentView.setVisibility(8);
                permissionChildViewHolder.grantedView.setVisibility(8);
            } else {
                permissionChildViewHolder.emptyView.setVisibility(8);
                permissionChildViewHolder.titleView.setVisibility(0);
                permissionChildViewHolder.commentView.setVisibility(0);
                permissionChildViewHolder.titleView.setText(appPermissionViewModel.title);
                permissionChildViewHolder.commentView.setText(appPermissionViewModel.comment);
                // The badge appears only when info is present and granted. The sensitive flag then
                // picks the orange sensitive style, the same test the group header uses for its
                // sensitive title.
                if (appPermissionViewModel.info != null && appPermissionViewModel.info.granted) {
                    if (appPermissionViewModel.info.sensitive) {
                        permissionChildViewHolder.grantedView.setTextColor(ContextCompat.getColor(context, R.color.orange));
                        permissionChildViewHolder.grantedView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_permission_granted_sensitive));
                    } else {
                        permissionChildViewHolder.grantedView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        permissionChildViewHolder.grantedView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_permission_detail_granted_normal));
                    }
                    permissionChildViewHolder.grantedView.setVisibility(0);
                    permissionChildViewHolder.grantedView.setText(R.string.text_permission_granted);
                } else {
                    permissionChildViewHolder.grantedView.setVisibility(8);
                }
            }
        }
        // The spacer appears only under the last child of a group, so a group of 3 items shows it
        // at childPos 2 and hides it at 0 and 1.
        if (childPos == group.items.size() - 1) {
            permissionChildViewHolder.bottomSpaceView.setVisibility(0);
        } else {
            permissionChildViewHolder.bottomSpaceView.setVisibility(8);
        }
    }

    @Override
    public long getItemId(int flatPos) {
        ExpandableListPosition pos = expandableList.getUnflattenedPosition(flatPos);
        // type 2 is a group row
        if (pos.type == 2) {
            return ("group://" + pos.groupPos).hashCode();
        }

        AppPermissionViewModel item = (AppPermissionViewModel) ((ExpandableGroup) getGroups().get(pos.groupPos)).items.get(pos.childPos);
        if (item instanceof EmptyAppPermissionViewModel) {
            return ("child://empty/" + pos.groupPos).hashCode();
        }
        return item.hashCode();
    }

    @Override
    public GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.list_item_permission_detail_group, parent, false);
        return new PermissionGroupViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolderBase holder, int flatPos, ExpandableGroup group) {
        PermissionGroupViewHolder permissionGroupViewHolder = (PermissionGroupViewHolder) holder;
        AppPermissionViewModel appPermissionViewModel = (AppPermissionViewModel) group.items.get(0);
        if (appPermissionViewModel instanceof EmptyAppPermissionViewModel) {
            permissionGroupViewHolder.countView.setText(String.valueOf(0));
        }
        // A placeholder carries its group's flag; a permission its own sensitive flag.
        boolean sensitivePermission = appPermissionViewModel.info != null ? appPermissionViewModel.info.sensitive : appPermissionViewModel.isGranted();
        int color = 0;
        // The chosen color is shared by the title, the count and the arrow tint, so all three
        // switch together between orange and the normal title color.
        if (sensitivePermission) {
            permissionGroupViewHolder.iconView.setImageResource(R.drawable.ic_vector_permission_sensitive);
            color = ContextCompat.getColor(context, R.color.orange);
            permissionGroupViewHolder.titleView.setText(context.getResources().getString(R.string.title_sensitive_permissions));
        } else {
            permissionGroupViewHolder.iconView.setImageResource(R.drawable.ic_vector_permission_normal);
            color = ContextCompat.getColor(context, R.color.text_title);
            permissionGroupViewHolder.titleView.setText(context.getResources().getString(R.string.title_normal_permission));
        }
        permissionGroupViewHolder.titleView.setTextColor(color);
        permissionGroupViewHolder.countView.setTextColor(color);
        permissionGroupViewHolder.arrowView.setColorFilter(color);
        // The count is the number of children, so a group of 4 permissions shows "4". A
        // placeholder group shows "0" even though it holds one item.
        if (appPermissionViewModel instanceof EmptyAppPermissionViewModel) {
            permissionGroupViewHolder.countView.setText(String.valueOf(0));
        } else {
            permissionGroupViewHolder.countView.setText(String.valueOf(group.items.size()));
        }
        // Any running expand or collapse animation is cancelled first so that it cannot overwrite
        // the rotation set here on a recycled holder. 180 means expanded and 360 means collapsed,
        // matching the end values of expand() and collapse().
        permissionGroupViewHolder.arrowView.animate().cancel();
        if (isGroupExpanded(flatPos)) {
            permissionGroupViewHolder.arrowView.setRotation(180f);
        } else {
            permissionGroupViewHolder.arrowView.setRotation(360f);
        }

    }

    /**
     * Header row holder that caches the icon, title, arrow and count views and animates the arrow
     * when its group is toggled.
     */
    public static final class PermissionGroupViewHolder extends GroupViewHolderBase {

        public final ImageView iconView;

        public final TextView titleView;

        public final ImageView arrowView;

        public final TextView countView;

        public PermissionGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            this.countView = itemView.findViewById(R.id.tv_count);
        }

        @Override
        public void expand() {
            // Rotates the arrow to 180 degrees over 300 ms, the same angle onBindGroupViewHolder
            // sets for an expanded group.
            arrowView.animate().rotation(180f).setDuration(300).start();
        }

        @Override
        public void collapse() {
            // Rotates the arrow to 360 degrees, which looks the same as 0 but keeps the rotation
            // moving forward from 180 and matches the bound collapsed value.
            arrowView.animate().rotation(360f).setDuration(300).start();
        }
    }

    /**
     * Child row holder. It keeps both the placeholder view and the permission views, so each bind
     * chooses which of them is visible.
     */
    public static final class PermissionChildViewHolder extends ChildViewHolderBase {

        public final TextView commentView;

        public final TextView titleView;

        public final TextView emptyView;

        public final TextView grantedView;

        public final View rootView;

        public final View bottomSpaceView;

        public PermissionChildViewHolder(@NonNull View itemView) {
            super(itemView);
            this.commentView = itemView.findViewById(R.id.tv_permission_comment);
            this.titleView = itemView.findViewById(R.id.tv_permission_title);
            this.emptyView = itemView.findViewById(R.id.tv_empty);
            this.grantedView = itemView.findViewById(R.id.tv_granted);
            this.rootView = itemView.findViewById(R.id.rootView);
            this.bottomSpaceView = itemView.findViewById(R.id.v_bottom_space);
        }
    }
}
