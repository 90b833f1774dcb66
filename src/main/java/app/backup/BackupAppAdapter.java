/*
 * Binds an expandable list of backed-up APKs. Each group's header shows an installed or
 * not-installed title with a count, and its children are APK rows or one placeholder row standing
 * for an empty group. Both row kinds share one child layout, so every bind sets the visibility of
 * each toggled view to undo whatever a recycled holder showed before. Stable ids come from
 * getItemId, built from the group position or the APK's hash. Delete taps go through
 * BackupActionListener type 0, which reaches the activity only through host.
 */
package app.backup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import adapter.BaseExpandableAdapter;

import clean.lib.appmanager.model.BackupApk;
import clean.lib.appmanager.model.EmptyBackupApkViewModel;

import com.bumptech.glide.Glide;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;

import fileexplorer.filemanager.ds.R;

import util.ViewInflater;

import viewholder.ChildViewHolderBase;
import viewholder.GroupViewHolderBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BackupAppAdapter extends BaseExpandableAdapter {

    /**
     * Assigned by the owner after construction; while it is null, delete taps are no-ops.
     */
    public BackupHost host;

    public final Context context;

    public BackupAppAdapter(Context context) {
        this.context = context;
        // With stable ids on, RecyclerView relies on getItemId, which therefore has to give every
        // row a distinct value.
        setHasStableIds(true);
    }

    public interface BackupHost {
    }

    @Override
    public final ChildViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(
                parent, R.layout.list_item_app_backup_sub, parent, false
        );
        return new ChildViewHolder(itemView);
    }


    @Override
    public final void onBindChildViewHolder(ChildViewHolderBase holder, int flatPos, ExpandableGroup group, int childIndex) {
        ChildViewHolder childVh = (ChildViewHolder) holder;
        BackupApk apk = (BackupApk) group.items.get(childIndex);
        // A null item returns before any view is touched, so a recycled holder keeps the previous
        // row's content.
        if (apk == null) {
            return;
        }
        // Only the last child gets bottom spacing instead of a divider; with 3 items, index 2 gets
        // the space and indexes 0 and 1 get the divider.
        if (childIndex == group.items.size() - 1) {
            childVh.bottomSpace.setVisibility(View.VISIBLE);
            childVh.divider.setVisibility(View.GONE);
        } else {
            childVh.bottomSpace.setVisibility(View.GONE);
            childVh.divider.setVisibility(View.VISIBLE);
        }

        // The placeholder row hides the icon, buttons and text, and drops the row click listener
        // so a recycled holder does not keep an earlier APK's action.
        if (apk instanceof EmptyBackupApkViewModel) {
            childVh.emptyContainer.setVisibility(View.VISIBLE);
            childVh.iconView.setVisibility(View.GONE);
            childVh.deleteButton.setVisibility(View.GONE);
            childVh.moreButton.setVisibility(View.GONE);
            childVh.textContainer.setVisibility(View.GONE);
            childVh.emptyView.setText(((EmptyBackupApkViewModel) apk).comment);
            childVh.itemView.setOnClickListener(null);
        } else {
            // The BackupApk itself is the Glide model, loaded into the icon with a default
            // placeholder drawable shown meanwhile.
            Glide.with(context)
                    .load(group.items.get(childIndex))
                    .placeholder(R.drawable.ic_vector_default_placeholder)
                    .into(childVh.iconView);

            // These restore every view that the placeholder branch hides.
            childVh.emptyContainer.setVisibility(View.GONE);
            childVh.textContainer.setVisibility(View.VISIBLE);
            childVh.iconView.setVisibility(View.VISIBLE);
            childVh.deleteButton.setVisibility(View.VISIBLE);
            childVh.moreButton.setVisibility(View.VISIBLE);

            childVh.titleView.setText(apk.fileName);
            childVh.sizeView.setText(apk.fileSize);
            Calendar calendar = Calendar.getInstance();
            // modifyTime is read as epoch milliseconds and shown as year/month/day in the device's
            // default locale; a fresh Calendar and formatter are built on each bind.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            calendar.setTimeInMillis(apk.modifyTime);
            childVh.timeView.setText(dateFormat.format(calendar.getTime()));
            childVh.versionView.setText(apk.versionName);

            // The delete button and the whole row get separate listeners, both carrying this APK.
            childVh.deleteButton.setOnClickListener(new BackupActionListener(0, this, apk));
            childVh.itemView.setOnClickListener(new ActionClickListener(0, this, apk));
        }
    }

    @Override
    public final long getItemId(int packedPos) {
        ExpandableListPosition pos = expandableList.getUnflattenedPosition(packedPos);
        int hashCode;
        if (pos.type == 2) { // group row
            String key = "group://" + pos.groupPos;
            hashCode = key.hashCode();
        } else {
            // child row
            BackupApk apk = (BackupApk) ((ExpandableGroup) getGroups().get(pos.groupPos)).items.get(pos.childPos);
            if (apk instanceof EmptyBackupApkViewModel) {
                String keyEmpty = "child://empty/" + pos.groupPos;
                hashCode = keyEmpty.hashCode();
            } else {
                hashCode = apk.hashCode();
            }
        }

        return hashCode;
    }

    @Override
    public final GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(
                parent, R.layout.list_item_app_backup_group, parent, false
        );
        return new GroupViewHolder(itemView);
    }

    @Override
    public final void onBindGroupViewHolder(GroupViewHolderBase holder, int flatPos, ExpandableGroup group) {
        GroupViewHolder groupVh = (GroupViewHolder) holder;
        // The header reads the first child, so a group must hold at least one item. A placeholder
        // there gives count 0; otherwise the count is the number of items, so 4 APKs show 4.
        BackupApk apk = (BackupApk) group.items.get(0);
        if (apk == null) {
            return;
        }
        int count = apk instanceof EmptyBackupApkViewModel ? 0 : group.items.size();
        Context context = this.context;
        int textColor = ContextCompat.getColor(context, R.color.th_text_gray);

        // State 0 picks the installed title; any other state picks the not-installed one.
        if (apk.state == 0) {
            groupVh.titleView.setText(context.getResources().getString(R.string.title_backup_installed_apk, count));
        } else {
            groupVh.titleView.setText(context.getResources().getString(R.string.title_backup_not_installed_apk, count));
        }

        groupVh.titleView.setTextColor(textColor);
        groupVh.arrowView.setColorFilter(textColor);
        // A still-running expand or collapse animation from the holder's earlier use is cancelled
        // first, or it would overwrite the rotation set below.
        groupVh.arrowView.animate().cancel();
        if (isGroupExpanded(flatPos)) {
            groupVh.arrowView.setRotation(180F);
        } else {
            // Collapsed uses 360 rather than 0, the same angle collapse() animates to, so the
            // arrow always swings between 180 and 360.
            groupVh.arrowView.setRotation(360F);
        }
    }

    public static final class GroupViewHolder extends GroupViewHolderBase {

        public final TextView titleView;
        public final ImageView arrowView;

        public GroupViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            arrowView = view.findViewById(R.id.iv_arrow);
        }

        @Override
        public final void expand() {
            // Animates over 300 ms to the same angles onBindGroupViewHolder sets without
            // animation.
            arrowView.animate().rotation(180F).setDuration(300L).start();
        }

        @Override
        public final void collapse() {
            arrowView.animate().rotation(360F).setDuration(300L).start();
        }
    }

    public static final class ChildViewHolder extends ChildViewHolderBase {

        public final TextView titleView;
        public final TextView sizeView;
        public final TextView timeView;
        public final TextView versionView;
        public final ImageView iconView;
        public final TextView emptyView;
        public final View deleteButton;
        public final View moreButton;
        public final View emptyContainer;
        public final View textContainer;
        public final View bottomSpace;
        public final View divider;


        /**
         * Every child view is looked up once, when the holder is created, and reused across binds.
         */
        public ChildViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            sizeView = view.findViewById(R.id.tv_size);
            timeView = view.findViewById(R.id.tv_time);
            versionView = view.findViewById(R.id.tv_version);
            iconView = view.findViewById(R.id.iv_icon);
            emptyView = view.findViewById(R.id.tv_empty);
            deleteButton = view.findViewById(R.id.btn_delete);
            moreButton = view.findViewById(R.id.btn_more);
            emptyContainer = view.findViewById(R.id.v_empty_view);
            textContainer = view.findViewById(R.id.text_container);
            bottomSpace = view.findViewById(R.id.v_bottom_space);
            divider = view.findViewById(R.id.divider);
        }
    }
}
