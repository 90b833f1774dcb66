/*
 * Shows one app-usage period as a list. onViewCreated connects the list to a UsageAdapter and
 * tells the presenter that usage access may have changed. The presenter later calls showAppUsage,
 * which sets the total, replaces the adapter's items and toggles the empty view.
 * DiaryStatsFragment changes only the presenter annotation, so the same screen shows another
 * period.
 */
package diaryfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ads.CommonUtils;
import app.base.FragmentBase;
import app.cache.key.KeyHolder;
import app.cache.key.PackageKey;
import app.util.DeviceUtils;
import clean.lib.appdiary.ui.presenter.TodayAppUsagePresenter;
import contract.AppUsagePresenter;
import contract.ContextHolder;
import fileexplorer.filemanager.ds.R;
import mvp.RequiresPresenter;
import util.ViewInflater;

/**
 * The app diary's first tab: the apps used in the last day, most used first, with their time in
 * the foreground and the total.
 */
@RequiresPresenter(TodayAppUsagePresenter.class)
public class DiaryListFragment extends FragmentBase<AppUsagePresenter> implements ContextHolder {
    public TextView totalTimeText;
    public View emptyView;
    public final UsageAdapter adapter = new UsageAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_diary_usage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totalTimeText = view.findViewById(R.id.tv_total_time);
        emptyView = view.findViewById(R.id.v_empty);
        RecyclerView list = view.findViewById(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
        // The presenter loads now if usage access is granted, or on the first start after it is.
        getPresenter().onUsageAccessChanged(this);
    }

    @Override
    public void showAppUsage(KeyHolder usage) {
        // totalTimeText is set only in onViewCreated, so results that arrive before the view
        // exists are dropped and not shown later.
        if (totalTimeText == null) {
            return;
        }
        totalTimeText.setText(CommonUtils.formatDuration(usage.lastUpdated));
        // A new list is copied from usage.entries, so later changes to the holder's entries do not
        // reach the adapter until the next call; notifyDataSetChanged then rebinds every row.
        adapter.items = new ArrayList<PackageKey>(usage.entries);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static final class UsageAdapter extends RecyclerView.Adapter<UsageViewHolder> {
        public List<PackageKey> items = new ArrayList<>();

        @NonNull
        @Override
        public UsageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the parent for layout parameters but not attached to it;
            // RecyclerView attaches them itself.
            return new UsageViewHolder(ViewInflater.inflate(parent, R.layout.list_item_app_diary_usage, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UsageViewHolder holder, int position) {
            PackageKey app = items.get(position);
            // The label is looked up by package name on every bind.
            holder.nameText.setText(DeviceUtils.getAppLabel(holder.itemView.getContext(), app.packageName));
            // Each row's duration comes from the key's versionNumber.
            holder.timeText.setText(CommonUtils.formatDuration(app.versionNumber));
            // Glide takes the PackageKey itself as its model and ties the load to the row view, so
            // a recycled row's earlier load is replaced.
            Glide.with(holder.itemView).load(app).into(holder.iconView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static final class UsageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameText;
        public final TextView timeText;

        public UsageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_logo);
            nameText = itemView.findViewById(R.id.tv_app_name);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
