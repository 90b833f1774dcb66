/*
 * Shows a list of app entries in a RecyclerView, sorted by one of four orders, and refreshes
 * single rows when size or last-used values arrive over EventBus. onCreateView reads the order and
 * direction from the arguments, builds the adapter in its loading state and shows a spinner.
 * setAppList later sorts the given list in place, hands it to the adapter, reapplies any search
 * keyword and hides the spinner. onStart shows a touch-blocking grant overlay for the size and
 * last-used orders when the host reports that usage access is missing. EventBus registration is
 * tied to attach and detach, so events reach the fragment only while it is attached.
 */
package GalriTo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.CommonUtils;
import model.AppInfo;
import app.backup.AppFilter;
import app.backup.AppListAdapter;
import app.clean.storage.PathSizeCache;
import app.clean.storage.SizeCache;
import app.clean.ui.ClickActionListener;
import selection.BaseSelectionAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import fragment.FragmentHost;
import app.core.Logger2;
import app.debug.DebugActionCallback;
import app.diary.handlers.MultiPurposeListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists apps sorted by orderType (0 name, 1 install time, 2 cache size, 3 last used time), in the
 * direction given by sortAscending.
 */
public class AppListFragment extends Fragment {
    public static final Logger2 LOG = Logger2.forClass(AppListFragment.class);
    public int orderType = 0;
    public boolean sortAscending = false;
    public String searchKeyword = null;
    public List<AppInfo> appInfos;
    public AppListAdapter adapter;
    public View loadingView;
    public View grantUsageView;

    public AppListFragment() {
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Unregistered again in onDetach; the two @Subscribe handlers receive posts only between
        // these calls, and always on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetach() {
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // Drops the adapter's items once the fragment is detached.
            adapter.setItems(null);
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PathSizeCache.PathKey pathKey) {
        LOG.debug("AppStorageSizeCache AppSize Changed ");
        String pkgName = pathKey.path;
        if (adapter == null) {
            return;
        }
        // selectedPackages is used as a map from package to row position; a missing entry becomes
        // -1, so packages without a row are skipped. The "app_size" payload asks the adapter to
        // rebind only that part of the row.
        Integer position = (Integer) adapter.selectedPackages.get(pkgName);
        int pos = position != null ? position : -1;
        if (pos >= 0) {
            adapter.notifyItemChanged(pos, "app_size");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SizeCache.SizeEntry entry) {
        String pkg = entry.path;
        // The entry's size field carries the last-used time here; the "last_used_time" payload
        // below asks for a partial rebind of that row.
        long lastUsedTime = entry.size;
        LOG.debug("AppLastUsedTimeCacheChanged, pkg: " + pkg + ", lastUsedTime: " + lastUsedTime);
        if (adapter == null) {
            return;
        }
        Integer position = (Integer) adapter.selectedPackages.get(pkg);
        int pos = position != null ? position : -1;
        if (pos >= 0) {
            adapter.notifyItemChanged(pos, "last_used_time");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing keys fall back to the Bundle defaults, 0 (name order) and false (descending).
        // This must run before the adapter is built, because the adapter takes orderType.
        if (getArguments() != null) {
            orderType = getArguments().getInt("order_type");
            sortAscending = getArguments().getBoolean("is_sort_asc");
        }
        View view = inflater.inflate(R.layout.fragment_appmanager_app_list, container, false);
        // Without a FragmentHost activity no adapter is created and the list stays unbound.
        if (getActivity() instanceof FragmentHost) {
            ThinkRecyclerView recyclerView = view.findViewById(R.id.rv_apps_list);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            TextView emptyView = view.findViewById(R.id.tv_empty_view);
            emptyView.setText(R.string.text_no_apps);
            FragmentHost fragmentHost = (FragmentHost) getActivity();
            AppListAdapter.AppManagerCallback callback = fragmentHost.getAppManagerCallback();
            this.adapter = new AppListAdapter(getActivity(), callback, orderType);
            // Turns selection mode on and tells any listener already present, before that listener
            // is replaced by adapterListener below.
            if (!this.adapter.selectable) {
                this.adapter.selectable = true;
                BaseSelectionAdapter.SelectionChangeListener currentListener = this.adapter.selectionChangeListener;
                if (currentListener != null) {
                    currentListener.onSelectModeChanged();
                }
            }
            this.adapter.selectionChangeListener = adapterListener;
            this.adapter.itemClickListener = selectionListener;
            // Keeps the adapter in its loading state until setAppList clears it.
            this.adapter.loading = true;
            recyclerView.bindEmptyView(emptyView, this.adapter);
            recyclerView.setAdapter(this.adapter);
            CommonUtils.setupFastScroller(recyclerView, true);
        }
        loadingView = view.findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);
        grantUsageView = view.findViewById(R.id.v_grant_usage);
        // Hidden until updateGrantUsageView decides, which first happens from onStart.
        grantUsageView.setVisibility(View.GONE);
        // The overlay swallows touches, so the list beneath it cannot be reached while it is
        // shown.
        grantUsageView.setOnTouchListener(new ConsumeTouchListener());
        Button btnAllow = view.findViewById(R.id.btn_allow);
        btnAllow.setOnClickListener(new ClickActionListener(this, 7));
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked on every start, so a change in usage access since the last start updates both
        // the overlay and the adapter.
        updateGrantUsageView();
    }

    public final void updateGrantUsageView() {
        if (getActivity() instanceof FragmentHost) {
            FragmentHost fragmentHost = (FragmentHost) getActivity();
            boolean shouldGrant = fragmentHost.isUsageAccessMissing();
            // Only orders 2 and 3 depend on usage data, so only they show the overlay; for orders
            // 0 and 1 its visibility is left as it was.
            if (orderType == 2 || orderType == 3) {
                if (shouldGrant) {
                    grantUsageView.setVisibility(View.VISIBLE);
                } else {
                    grantUsageView.setVisibility(View.GONE);
                }
            }
            // The usage columns show only when access is present, whatever the order.
            adapter.showUsage = !shouldGrant;
            adapter.notifyDataSetChanged();
        }
    }

    public final MultiPurposeListener selectionListener = new MultiPurposeListener(this, 5);
    public final DebugActionCallback adapterListener = new DebugActionCallback(this, 1);

    /**
     * Sorts the caller's list in place; an orderType outside 0 to 3 leaves the list in its given
     * order. Null becomes an empty list, so the adapter's empty view can show.
     */
    public final void setAppList(@Nullable final List<AppInfo> appInfos) {
        final List<AppInfo> finalAppInfos;
        if (appInfos != null) {
            if (orderType == 0) {
                appInfos.sort(new NameComparator(sortAscending));
            } else if (orderType == 1) {
                appInfos.sort(new InstallTimeComparator(sortAscending));
            } else if (orderType == 2) {
                appInfos.sort(new CacheSizeComparator(sortAscending));
            } else if (orderType == 3) {
                appInfos.sort(new LastUsedTimeComparator(sortAscending));
            }
            finalAppInfos = appInfos;
        } else {
            finalAppInfos = new ArrayList<AppInfo>();
        }
        if (adapter != null) {
            adapter.setItems(finalAppInfos);
            // Reapplies the current search after new items arrive, so a reload keeps the filtered
            // view.
            if (!TextUtils.isEmpty(searchKeyword)) {
                AppFilter filter = new AppFilter(adapter);
                filter.filter(searchKeyword);
            }
            adapter.loading = false;
            adapter.notifyDataSetChanged();
        }
        // The spinner is hidden even when no adapter exists.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public static final class NameComparator implements Comparator<AppInfo> {
        public final boolean ascending;
        public NameComparator(boolean ascending) {
            this.ascending = ascending;
        }
        @Override
        public final int compare(AppInfo lhs, AppInfo rhs) {
            // String.compareTo compares UTF-16 code units, so case matters: "Zoo" sorts before
            // "apple" in ascending order.
            int retVal = lhs.label.compareTo(rhs.label);
            return ascending ? retVal : -retVal;
        }
    }


    public static final class InstallTimeComparator implements Comparator<AppInfo> {
        public final boolean ascending;
        public InstallTimeComparator(boolean ascending) {
            this.ascending = ascending;
        }
        @Override
        public final int compare(AppInfo lhs, AppInfo rhs) {
            int retVal;
            // Example: with install times 100 and 200 and ascending false, retVal -1 is negated to
            // 1, so the newer install comes first.
            if (lhs.firstInstallTime == rhs.firstInstallTime) {
                retVal = lhs.label.compareTo(rhs.label);
            } else {
                // Only the time comparison follows the direction. Equal times fall back to label
                // order, always ascending.
                retVal = lhs.firstInstallTime > rhs.firstInstallTime ? 1 : -1;
                return ascending ? retVal : -retVal;
            }
            return retVal;
        }
    }

    public static final class CacheSizeComparator implements Comparator<AppInfo> {
        public final boolean ascending;
        public CacheSizeComparator(boolean ascending) {
            this.ascending = ascending;
        }
        @Override
        public final int compare(AppInfo lhs, AppInfo rhs) {
            // Sizes are looked up in the PathSizeCache singleton by each entry's path on every
            // comparison. Equal sizes fall back to label order, always ascending.
            long lhsSize = PathSizeCache.getInstance().getSize(lhs.path);
            long rhsSize = PathSizeCache.getInstance().getSize(rhs.path);
            int retVal;
            if (lhsSize == rhsSize) {
                retVal = lhs.label.compareTo(rhs.label);
                return retVal;
            } else {
                // Example: sizes 5 and 10 in descending order give -1, which is negated to 1, so
                // the larger cache sorts first.
                retVal = lhsSize > rhsSize ? 1 : -1;
                return ascending ? retVal : -retVal;
            }
        }
    }

    public static final class LastUsedTimeComparator implements Comparator<AppInfo> {
        public final boolean ascending;
        public LastUsedTimeComparator(boolean ascending) {
            this.ascending = ascending;
        }
        @Override
        public final int compare(AppInfo lhs, AppInfo rhs) {
            // Last-used times come from the SizeCache singleton by path; ties use ascending label
            // order, as in the other comparators.
            long lhsLastUsedTime = SizeCache.getInstance().getSize(lhs.path);
            long rhsLastUsedTime = SizeCache.getInstance().getSize(rhs.path);
            int retVal;
            if (lhsLastUsedTime == rhsLastUsedTime) {
                retVal = lhs.label.compareTo(rhs.label);
                return retVal;
            } else {
                retVal = lhsLastUsedTime > rhsLastUsedTime ? 1 : -1;
                return ascending ? retVal : -retVal;
            }
        }
    }
}
