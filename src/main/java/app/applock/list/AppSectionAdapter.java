/*
 * Sectioned RecyclerView adapter for the app lock list. It has a header row that shows an icon, a
 * title and action-button text taken from a SectionHeaderItem, group title rows, and child rows
 * built from the same item layout AppLockListAdapter2 uses. The group title holder gets its views
 * in onCreateGroupViewHolder rather than in its constructor. Group binding hides the top gap for
 * the first section and clears the title text.
 */
package app.applock.list;

import util.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;

public final class AppSectionAdapter extends sectioned.SectionedAdapter implements Filterable {

    public static final Logger2 LOG = Logger2.forClass(AppSectionAdapter.class);
    public static final int DEFAULT_INDEX = 0;

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_applock_items_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_section, parent, false);
        SectionTitleViewHolder viewHolder = new SectionTitleViewHolder(view);
        // SectionTitleViewHolder's fields are non-final and set only here, after construction. A
        // holder built any other way would have null views, and onBindGroupViewHolder would fail
        // on them.
        viewHolder.gapView = view.findViewById(R.id.v_header_gap);
        viewHolder.titleView = view.findViewById(R.id.tv_title);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // Uses list_item_applock_item, the same row layout as AppLockListAdapter2.
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_item, parent, false);
        return new SectionItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
        // The header item must be a SectionHeaderItem; any other object makes this cast throw.
        SectionHeaderItem headerItem = (SectionHeaderItem) item;
        viewHolder.iconView.setImageResource(headerItem.iconRes);
        viewHolder.titleView.setText(headerItem.title);
        // The subtitle is shown as the action button's text, not as a separate label.
        viewHolder.actionButton.setText(headerItem.subtitle);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int sectionPosition) {
        SectionTitleViewHolder viewHolder = (SectionTitleViewHolder) holder;
        BaseListItem section = (BaseListItem) this.getGroup(sectionPosition);
        // The first section hides the gap above its title, and every later section shows it. For
        // example, section 0 gets GONE and section 2 gets VISIBLE.
        if (sectionPosition == 0) {
            viewHolder.gapView.setVisibility(View.GONE);
        } else {
            viewHolder.gapView.setVisibility(View.VISIBLE);
        }

        // Section titles are left empty.
        TextView title = viewHolder.titleView;
        title.setText(null);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, int itemPosition) {
        SectionItemViewHolder viewHolder = (SectionItemViewHolder) holder;
        BaseListItem section = (BaseListItem) this.getGroup(sectionPosition);
        if (section instanceof TitleLinkSpan) {
            throw new NullPointerException();
        }
        LockLinkSpan runner = (LockLinkSpan) section;
        throw new NullPointerException();
    }

    /**
     * Starts with null views; onCreateGroupViewHolder fills titleView and gapView right after
     * construction.
     */
    public final class SectionTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public View gapView;

        public SectionTitleViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView titleView;
        public final Button actionButton;

        public SectionHeaderViewHolder(@NonNull View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.titleView = view.findViewById(R.id.tv_title);
            this.actionButton = view.findViewById(R.id.btn_action);
            // Only the action button is wired for clicks, not the whole header row.
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks on the header action are not handled.
        }
    }

    /**
     * Keeps only the divider and mask views; the icon, name and select views are looked up in the
     * constructor but not stored.
     */
    public final class SectionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View dividerView;
        public final View maskView;

        public SectionItemViewHolder(@NonNull View view) {
            super(view);
            ImageView iconView = view.findViewById(R.id.iv_icon);
            TextView labelView = view.findViewById(R.id.tv_name);
            ImageView selectView = view.findViewById(R.id.iv_select);
            this.dividerView = view.findViewById(R.id.v_divider);
            this.maskView = view.findViewById(R.id.v_mask);
            // The whole row view receives clicks.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            getBindingAdapterPosition();
            AppSectionAdapter.this.hasHeader();
        }
    }
}
