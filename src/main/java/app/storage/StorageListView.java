/*
 * Shows storage volumes as a list. setStorages replaces the adapter's RootInfo list and redraws
 * every row. Each row, inflated from list_item_home_storage, shows the title, free space out of
 * total, and a circular usage bar with a percent, colored by how full the volume is. Row clicks go
 * to ClickHandler2 with code 12. The adapter field must be set before setStorages, since the
 * constructor shown does not create it.
 */
package app.storage;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.CircularProgressBar;

import app.ui.overlay.ClickHandler2;
import util.ViewInflater;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;

import java.util.List;

public final class StorageListView extends FrameLayout {

    public StorageListener listener;
    public StorageAdapter adapter;

    public void setListener(StorageListener listener) {
        this.listener = listener;
    }

    public void setStorages(List<RootInfo> rootInfos) {
        // The list is replaced, not merged, and notifyDataSetChanged rebinds all visible rows.
        adapter.storages = rootInfos;
        adapter.notifyDataSetChanged();
    }

    public interface StorageListener {
    }

    public StorageListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final class StorageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<RootInfo> storages;
        public AdapterListener listener;

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no rows are shown.
            return storages == null ? 0 : storages.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates StorageViewHolder, so this cast holds.
            StorageViewHolder viewHolder = (StorageViewHolder) holder;
            RootInfo rootInfo = storages.get(position);
            viewHolder.bindRootInfo(rootInfo);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View itemView = ViewInflater.inflate(parent, R.layout.list_item_home_storage, parent, false);
            return new StorageViewHolder(itemView);
        }

        public interface AdapterListener {
        }

        public final class StorageViewHolder extends RecyclerView.ViewHolder {
            public static final int VIEW_TYPE = 0;

            public final CircularProgressBar usageBar;
            public final TextView percentText;
            public final TextView titleText;
            public final TextView freeSpaceText;

            public StorageViewHolder(@NonNull View root) {
                super(root);
                // The click handler gets this holder; code 12 selects its action.
                root.setOnClickListener(new ClickHandler2(this, 12));

                usageBar = root.findViewById(R.id.cpb_storage_usage);
                percentText = root.findViewById(R.id.tv_usage_percent);
                titleText = root.findViewById(R.id.tv_title);
                freeSpaceText = root.findViewById(R.id.tv_storage_left);
            }

            public void bindRootInfo(RootInfo rootInfo) {
                titleText.setText(rootInfo.title);

                // Both sizes must be positive; otherwise the row shows an empty bar and "--". This
                // also keeps the division below from using a zero totalBytes.
                if (rootInfo.availableBytes > 0 && rootInfo.totalBytes > 0) {
                    Context context = freeSpaceText.getContext();

                    freeSpaceText.setText(context.getString(R.string.storage_available_space,
                            Formatter.formatFileSize(context, rootInfo.availableBytes),
                            Formatter.formatFileSize(context, rootInfo.totalBytes)));

                    long usedBytes = rootInfo.totalBytes - rootInfo.availableBytes;
                    // The multiplication happens in long before the truncating division. Example:
                    // 64 GB total and 16 GB free give 48 GB used, 48*100/64 = 75.
                    int percent = (int) (usedBytes * 100 / rootInfo.totalBytes);
                    usageBar.setMax(100);
                    usageBar.setProgress(percent);

                    // 80 and above uses the alert color, 51 to 79 the warning color, and 50 or
                    // less the normal color; 75 gets the warning color.
                    if (percent >= 80) {
                        usageBar.setProgressColor(ContextCompat.getColor(context, R.color.home_storage_usage_alert));
                    } else if (percent > 50) {
                        usageBar.setProgressColor(ContextCompat.getColor(context, R.color.home_storage_usage_warning));
                    } else {
                        usageBar.setProgressColor(ContextCompat.getColor(context, R.color.home_storage_usage_normal));
                    }

                    percentText.setText(String.valueOf(percent));
                } else {
                    // Fallback when either size is unknown or zero: the bar goes to 0 and the
                    // percent text to "--".
                    usageBar.setProgress(0);
                    percentText.setText("--");
                }
            }
        }
    }
}
