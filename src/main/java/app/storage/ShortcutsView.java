/*
 * Frame that holds the home shortcut grid. setShortcuts gives ShortcutsAdapter its list of roots
 * and redraws every cell. onBindViewHolder shows each root's title. Each holder routes taps to a
 * ClickHandler of kind 9, together with the adapter that built it. setListener stores the row that
 * is told of those taps.
 */
package app.storage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.overlay.ClickHandler;
import util.ViewInflater;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;

import java.util.List;

/**
 * Container for the home shortcut grid (images, videos, audio, documents, archives, APKs,
 * downloads, apps). Cells are built and bound by the nested adapter; a tap on one goes through the
 * overlay click handler to the home screen, which opens that root.
 */
public final class ShortcutsView extends FrameLayout {

    public ShortcutsListener shortcutsListener;
    public ShortcutsAdapter adapter;

    public ShortcutsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(ShortcutsListener listener) {
        this.shortcutsListener = listener;
    }

    public void setShortcuts(List<RootInfo> roots) {
        // adapter must already be assigned; the new list replaces the old one by reference rather
        // than being copied.
        adapter.roots = roots;
        adapter.notifyDataSetChanged();
    }

    /** The row that shows this view, told of the shortcut taps. */
    public interface ShortcutsListener {
    }

    public static final class ShortcutsAdapter extends RecyclerView.Adapter<ShortcutsAdapter.ShortcutViewHolder> {
        /**
         * Roots shown in order, one cell each; null means no cells.
         */
        public List<RootInfo> roots;
        public Listener listener;

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid can lay out before any shortcuts are set.
            return roots == null ? 0 : roots.size();
        }

        @NonNull
        @Override
        public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShortcutViewHolder(this, ViewInflater.inflate(parent, R.layout.grid_item_home_shortcut, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
            holder.titleText.setText(roots.get(position).title);
        }

        /** What the adapter is handed to reach the shortcuts view it belongs to. */
        public interface Listener {
        }

        public static final class ShortcutViewHolder extends RecyclerView.ViewHolder {
            public static final int VIEW_TYPE = 0;
            /**
             * Adapter that created this holder, reachable from the holder that is handed to the
             * click handler.
             */
            public final ShortcutsAdapter outer;
            public final TextView titleText;

            public ShortcutViewHolder(ShortcutsAdapter outer, @NonNull View root) {
                super(root);
                this.outer = outer;
                titleText = root.findViewById(R.id.tv_title);
                // Each cell's click goes to a ClickHandler of kind 9, which receives this holder.
                root.setOnClickListener(new ClickHandler(this, 9));
            }
        }
    }
}
