/*
 * Keeps a copy of the current group's header pinned at the top of a RecyclerView that shows an
 * expandable list. attach must be called once before use: it adds a FrameLayout layer to
 * container, creates headerHolder in it through the adapter, and registers a scroll listener and a
 * data observer. On each scroll the first visible position is mapped to its group, the header is
 * rebound only when that group changes, and updateHeaderOffset slides it up as the next group's
 * row arrives. headerPosition, shared by both listeners, holds the last bound index, with -1
 * forcing a rebind.
 */
package app.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseExpandableAdapter;
import app.task2.EventRunner;
import app.ui.overlay.ClickHandler2;
import viewholder.ChildViewHolderBase;
import viewholder.GroupViewHolderBase;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;

public final class StickyHeaderHelper<GVH extends GroupViewHolderBase, CVH extends ChildViewHolderBase, T> {
    public final ViewGroup container;
    public final RecyclerView recyclerView;
    public final BaseExpandableAdapter adapter;

    /**
     * Flattened adapter index of the group bound into headerHolder; -1 means none yet or
     * invalidated.
     */
    public int headerPosition = -1;

    /**
     * Null until attach runs, and the scroll and bind code uses it without a null check.
     */
    public GVH headerHolder;

    public StickyHeaderHelper(@NonNull ViewGroup container, @NonNull RecyclerView rv, @NonNull BaseExpandableAdapter adapter) {
        this.container = container;
        this.recyclerView = rv;
        this.adapter = adapter;
    }

    public final void attach() {


        // The header lives in its own layer, not among the RecyclerView's children, so scrolling
        // the list does not move it.
        FrameLayout newLayer = new FrameLayout(recyclerView.getContext());

        ViewGroup.MarginLayoutParams rlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the list's top padding, so the header starts where the first item
        // does; with 24 px padding it sits 24 px down.
        rlp.setMargins(0, recyclerView.getPaddingTop(), 0, 0);
        newLayer.setLayoutParams(rlp);
        container.addView(newLayer);

        // Built by the adapter's own group factory so the header looks like a real group row; the
        // unchecked cast assumes the factory returns GVH.
        headerHolder = (GVH) adapter.onCreateGroupViewHolder(newLayer);
        newLayer.addView(headerHolder.itemView);
        // ClickHandler2 is given this helper and kind 4.
        headerHolder.itemView.setOnClickListener(new ClickHandler2(this, 4));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisiblePosition = findFirstVisiblePosition();

                // With nothing laid out there is no group to show, so the header keeps its old
                // binding and offset.
                if (firstVisiblePosition == -1) return;

                // Maps the flat position to its group and back to that group's flat index, so a
                // child row still yields its header's position: with group 0 expanded to three
                // children, positions 0 to 3 all give 0 and position 4 gives group 1 at 4.
                ExpandableListPosition firstListPosition = adapter.expandableList.getUnflattenedPosition(firstVisiblePosition);
                ExpandableGroup group = adapter.expandableList.getExpandableGroup(firstListPosition);
                int groupPosition = adapter.expandableList.getFlattenedGroupIndex(group);
                if (headerPosition != groupPosition) {
                    bindHeader(StickyHeaderHelper.this, groupPosition);
                    headerPosition = groupPosition;
                }

                // Runs on every scroll, even without a rebind, because the next header's top moves
                // each frame.
                updateHeaderOffset(StickyHeaderHelper.this);
                headerHolder.itemView.invalidate();
            }
        });

        adapter.registerAdapterDataObserver(new HeaderUpdater() {

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert at or before the header's index can shift it, so the index is cleared;
                // with the header at 5, an insert at 2 clears it and an insert at 7 keeps it.
                if (positionStart <= headerPosition) {
                    headerPosition = -1;
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Rebinds at once when the range from positionStart up to but not including
                // positionStart + itemCount covers the header; with the header at 5, a change at 3
                // of 3 items rebinds and one at 6 does not.
                if (headerPosition >= positionStart && headerPosition < positionStart + itemCount) {
                    ExpandableListPosition firstListPosition = adapter.expandableList.getUnflattenedPosition(headerPosition);
                    ExpandableGroup group = adapter.expandableList.getExpandableGroup(firstListPosition);
                    int groupPosition = adapter.expandableList.getFlattenedGroupIndex(group);
                    StickyHeaderHelper.bindHeader(StickyHeaderHelper.this, groupPosition);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // A removal at or before the header can shift or delete its group, so the index is
                // reset.
                if (positionStart <= headerPosition) {
                    headerPosition = -1;
                }
            }

            @Override
            public void onChanged() {
                // Posted with a 1 ms delay instead of run at once; EventRunner is given this
                // observer and kind 14.
                recyclerView.postDelayed(new EventRunner(this, 14), 1);
            }

        });

    }

    /**
     * Binds the header holder to the given flat group position, then measures container at its
     * parent's exact width and up to its height; container must have a parent, or getWidth is
     * called on null.
     */
    public static void bindHeader(StickyHeaderHelper helper, int groupStartPosition) {

        helper.adapter.onBindViewHolder(helper.headerHolder, groupStartPosition);

        final View layer = helper.container;
        final View parent = (ViewGroup) layer.getParent();

        layer.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
    }

    // Pushes the sticky header up while the next group header scrolls into its place
    public static void updateHeaderOffset(StickyHeaderHelper helper) {

        int firstPosition = helper.findFirstVisiblePosition();

        if (firstPosition == -1) {
            helper.headerHolder.itemView.setY(0);
            return;
        }

        // The row after the first visible one is the one that can push the header up.
        firstPosition++;

        RecyclerView rv = helper.recyclerView;
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(firstPosition);

        if (holder instanceof GroupViewHolderBase) {
            // Goes negative once the next group's top comes within the header height of the top
            // padding: top 60, height 80 and padding 0 give -20, lifting the header 20 px, while
            // top 100 gives 20, clamped to 0.
            int translationY = Math.min(0, holder.itemView.getTop() - helper.headerHolder.itemView.getHeight() - rv.getPaddingTop());
            helper.headerHolder.itemView.setY(translationY);
        } else {
            // A child row or no bound holder next leaves the header at rest.
            helper.headerHolder.itemView.setY(0);
        }
    }

    /**
     * Uses LinearLayoutManager's query when available, which also covers GridLayoutManager;
     * otherwise it takes the first child's adapter position, and it returns -1 when there are no
     * children.
     */
    public final int findFirstVisiblePosition() {
        RecyclerView recyclerView1 = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView1.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        View view = recyclerView1.getChildAt(0);
        if (view == null) {
            return -1;
        }
        return recyclerView1.getChildAdapterPosition(view);
    }

    /**
     * Watches the list's data and rebinds the header; the delayed rebind after a change reads the
     * helper through owner.
     */
    public class HeaderUpdater extends RecyclerView.AdapterDataObserver {
        public final StickyHeaderHelper owner = StickyHeaderHelper.this;
    }
}
