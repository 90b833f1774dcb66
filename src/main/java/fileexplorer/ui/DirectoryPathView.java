/*
 * Shows a path bar made of a home button, a root button and a horizontal RecyclerView of
 * DocumentInfo path segments. Clicks on all three go to one optional PathChangeListener, and the
 * adapter's selection listener relays segment clicks. The last segment is drawn in the accent
 * color without an arrow, and earlier segments use the normal color with an arrow.
 * PathDiffCallback compares an old and a new segment list so that a change in which item is last
 * causes a rebind.
 */
package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 显示当前目录路径的View
 *
 */
public class DirectoryPathView extends FrameLayout {

  public final PathAdapter adapter;
  public final RecyclerView recyclerView;
  public final TextView rootLabel;
  public final View rootArrow;

  /**
   * Passed as-is to onRootClicked. No code in this class assigns it, so it is null unless set from
   * outside.
   */
  public RootInfo rootInfo;
  @Nullable
  public PathChangeListener pathChangeListener;

  public DirectoryPathView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.view_directory_paths, this, true);

    View homeView = rootView.findViewById(R.id.v_home);
    // Each handler reads pathChangeListener at click time, so a listener set after construction
    // still receives clicks.
    homeView.setOnClickListener(v -> {
      if (pathChangeListener != null) {
        pathChangeListener.onHomeClicked();
      }
    });

    View rootItemView = rootView.findViewById(R.id.v_root);
    rootItemView.setOnClickListener(v -> {
      if (pathChangeListener != null) {
        pathChangeListener.onRootClicked(rootInfo);
      }
    });
    rootLabel = rootView.findViewById(R.id.tv_root);
    rootArrow = rootView.findViewById(R.id.iv_arrow_of_root);

    recyclerView = rootView.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL, false));

    adapter = new PathAdapter();
    // Segment clicks travel from the view holder to this relay and then to the outer listener.
    adapter.selectionListener = v -> {
      if (pathChangeListener != null) {
        pathChangeListener.onPathChanged(v);
      }
    };
    recyclerView.setAdapter(adapter);
  }

  public void setListener(PathChangeListener listener) {
    this.pathChangeListener = listener;
  }

  public interface PathChangeListener {
    /**
     * 点击主页时回调
     */
    void onHomeClicked();

    /**
     * 点击根目录时回调
     */
    void onRootClicked(RootInfo rootInfo);

    /**
     * 用户点击路径时回调
     */
    void onPathChanged(DocumentInfo documentInfo);
  }

  public static final class PathAdapter extends RecyclerView.Adapter {

    /**
     * Null counts as zero items, so no rows are bound.
     */
    @Nullable
    public List<DocumentInfo> items;
    public PathSelectionListener selectionListener;

    @Override
    public final int getItemCount() {
      return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      PathViewHolder viewHolder = (PathViewHolder) holder;
      DocumentInfo documentInfo = items.get(position);
      // With three items, position 2 is last: it gets the accent color and its arrow is hidden.
      boolean isLast = position == items.size() - 1;
      String pathName = documentInfo.displayName;
      viewHolder.label.setText(pathName);
      // Both branches set the color and the arrow, because holders are recycled and would
      // otherwise keep a previous row's style.
      if (isLast) {
        viewHolder.label.setTextColor(
            ContextCompat.getColor(viewHolder.itemView.getContext(),
                R.color.path_view_accent));
        viewHolder.arrow.setVisibility(GONE);
      } else {
        viewHolder.label.setTextColor(
            ContextCompat.getColor(viewHolder.itemView.getContext(),
                R.color.path_view_normal));
        viewHolder.arrow.setVisibility(VISIBLE);
      }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.list_item_directory_path, parent, false);
      return new PathViewHolder(itemView);
    }

    public interface PathSelectionListener {
      void onSelect(DocumentInfo documentInfo);
    }

    public final class PathViewHolder extends RecyclerView.ViewHolder {
      public final PathAdapter owner = PathAdapter.this;

      public static final int ITEM_VIEW_TYPE = 0;
      public final TextView label;
      public final View arrow;

      public PathViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.tv_path);
        arrow = itemView.findViewById(R.id.iv_arrow);
        itemView.setOnClickListener(v -> {
          if (selectionListener == null) {
            return;
          }
          // Reads the current adapter position rather than the one at bind time. Clicks on a
          // holder with no position, such as one being removed, are ignored.
          int pos = getAdapterPosition();
          if (pos == RecyclerView.NO_POSITION) {
            return;
          }
          selectionListener.onSelect(items.get(pos));
        });
      }
    }

    public static final class PathDiffCallback extends DiffUtil.Callback {

      public final List<DocumentInfo> oldList;
      public final List<DocumentInfo> newList;

      public PathDiffCallback(List<DocumentInfo> oldList, LinkedList<DocumentInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
      }

      @Override
      public final int getOldListSize() {
        // A null list counts as empty.
        return oldList == null ? 0 : oldList.size();
      }

      @Override
      public final int getNewListSize() {
        return newList == null ? 0 : newList.size();
      }

      @Override
      public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two segments count as the same item when DocumentInfo.equals says so.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
      }

      @Override
      public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents match only when both items are last or both are not, since being last is the
        // only part of a row's style that depends on position. Example: old [a, b] and new [a, b,
        // c]; b is last at old index 1 but not at new index 1, so this returns false and b is
        // rebound to show its arrow.
        return (oldItemPosition == getOldListSize() - 1)
            == (newItemPosition == getNewListSize() - 1);
      }
    }
  }
}
