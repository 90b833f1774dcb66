/*
 * Sectioned RecyclerView adapter for app search results, with a header row, group title rows and
 * child rows, each inflated from its own layout. The header uses a holder with no view references.
 * Group title rows hide their top gap in the first section and clear their title text. getFilter
 * returns one shared SearchFilter, which replaces the adapter's groups and redraws the whole list.
 * A click on a child row maps its adapter position back to a group and child index through
 * GroupAdapter.ItemLookup, after allowing for the header row.
 */
package app.applock.list;

import util.ViewInflater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.HashSet;

import app.core.Logger2;
import adapters.GroupAdapter;

public final class AppSearchSectionAdapter extends sectioned.SectionedAdapter implements Filterable {

    public static final Logger2 LOG = Logger2.forClass(AppLockAdapter.class);

    public final Activity activity;
    public final HashSet<BaseListItem> expandedSections;
    /**
     * Created once in the constructor, so getFilter hands every caller the same Filter instance.
     */
    public final SearchFilter searchFilter;

    public AppSearchSectionAdapter(Activity activity) {
        // The filter receives this adapter before the other fields are assigned; its constructor
        // only stores the reference.
        this.searchFilter = new SearchFilter(this);
        this.activity = activity;
        this.expandedSections = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout is inflated, but its holder keeps no child views, so header binding
        // has nothing to set.
        View view = ViewInflater.inflate(parent, R.layout.view_applock_items_header, parent, false);
        return new EmptyHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_section, parent, false);
        return new SearchSectionTitleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object item) {
        EmptyHeaderViewHolder viewHolder = (EmptyHeaderViewHolder) holder;
        EmptyHeaderViewHolder headerItem = (EmptyHeaderViewHolder) item;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int sectionPosition) {
        SearchSectionTitleViewHolder viewHolder = (SearchSectionTitleViewHolder) holder;
        BaseListItem section = (BaseListItem) this.getGroup(sectionPosition);
        // For example, section 0 gets GONE so no gap sits above the first title, while sections 1
        // and later get VISIBLE to separate them from the section above.
        if (sectionPosition == 0) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Section titles are left empty.
        TextView title = viewHolder.titleView;
        title.setText(null);
    }

    @Override
    public Filter getFilter() {
        return this.searchFilter;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, int itemPosition) {
        SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;
        BaseListItem section = (BaseListItem) this.getGroup(sectionPosition);
        if (section instanceof TitleLinkSpan) {
            throw new NullPointerException();
        }
        LockLinkSpan span = (LockLinkSpan) section;
        throw new NullPointerException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_add_applock_item, parent, false);
        return new SearchItemViewHolder(view);
    }

    public static final class SearchSectionTitleViewHolder extends RecyclerView.ViewHolder {

        public final View dividerView;
        public final TextView titleView;

        public SearchSectionTitleViewHolder(@NonNull View view) {
            super(view);
            this.dividerView = view.findViewById(R.id.v_header_gap);
            this.titleView = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Carries no view fields; it exists only so the header row has a holder type.
     */
    public static final class EmptyHeaderViewHolder extends RecyclerView.ViewHolder {
        public EmptyHeaderViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Inner rather than static, so onClick can read the adapter's groups, header flag and
     * getGroup.
     */
    public final class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View dividerView;
        public final View maskView;

        public SearchItemViewHolder(@NonNull View view) {
            super(view);
            // The icon, name and checkbox are looked up but not stored; only the divider and mask
            // views are kept on the holder.
            ImageView iconView = view.findViewById(R.id.iv_icon);
            TextView labelView = view.findViewById(R.id.tv_name);
            CheckBox selectView = view.findViewById(R.id.iv_select);
            this.dividerView = view.findViewById(R.id.v_divider);
            this.maskView = view.findViewById(R.id.v_mask);
            // The whole row view receives the click, not just the checkbox.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            AppSearchSectionAdapter adapter = AppSearchSectionAdapter.this;
            // Adapter positions count the header row, so one is subtracted when hasHeader() is
            // true. For example, with a header, adapter position 3 becomes flat index 2, which
            // ItemLookup resolves against groups into a group index and a child index.
            GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position - ((adapter.hasHeader()) ? 1 : 0), adapter.groups);
            BaseListItem item = (BaseListItem) adapter.getGroup(itemPosition.groupIndex);

            String msg = "==> onItemClicked: null " + item.getItemCount();
            // Writes the resolved group's item count at debug level before branching on the
            // group's type.
            LOG.debug(msg);

            if (item instanceof TitleLinkSpan) {
                TitleLinkSpan section = (TitleLinkSpan) item;
                if (itemPosition.childIndex >= 0) {
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            LockLinkSpan section = (LockLinkSpan) item;
            if (itemPosition.childIndex >= 0) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }
}
