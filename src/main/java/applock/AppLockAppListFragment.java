/*
 * Shows the apps available for locking in a RecyclerView, fed by the presenter through the
 * AppLockListView callbacks. showAppList replaces appList, marks every record locked and asks the
 * presenter for lock status. appendAppList adds a page, hides the loading bar and hands the whole
 * accumulated list to the adapter. setHeaderItem inserts, updates or removes a header row at
 * adapter position 0 and keeps the adapter's hasHeader flag in step. Every callback uses views and
 * lists created in onCreateView, so that method must have run first.
 */
package applock;

import app.applock.list.AppLockListAdapter;
import app.applock.list.SectionHeaderItem;
import app.scan.presenter.CleanSelectionView;
import lockview.AppLockListView;
import app.core.Logger2;
import app.lock.model.AlertImageKey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import clean.lib.applock.ui.presenter.AppLockAppListPresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import mvp.RequiresPresenter;

import app.base.FragmentBase;

/**
 * The presenter loads the apps and pushes them in through the AppLockListView callbacks below.
 */
@RequiresPresenter(AppLockAppListPresenter.class)
public class AppLockAppListFragment extends FragmentBase<CleanSelectionView> implements AppLockListView
{
    /**
     * Used only by showLockEnabled to log the reported state.
     */
    public static final Logger2 LOG = Logger2.forClass(AppLockAppListFragment.class);

    public AppLockListAdapter appAdapter;
    /**
     * Created with the fragment, before any view exists, and given to each adapter built in
     * onCreateView.
     */
    public final AppLockListAdapter.AppLockListener adapterListener = new AppListAdapterListener(this);
    public ProgressBar loadingBar;
    /**
     * Holds the most recent non-empty page passed to appendAppList. An empty or null page leaves
     * it unchanged.
     */
    public List<AlertImageKey> latestPage;
    /**
     * Accumulates every page and is handed to the adapter by reference as its apps list.
     */
    public List<AlertImageKey> appList;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_applock_app_list, container, false);
        final ThinkRecyclerView appListView = view.findViewById(R.id.rv_apps);
        appListView.setHasFixedSize(true);
        appListView.setLayoutManager(new LinearLayoutManager(getContext()));
        appAdapter = new AppLockListAdapter(getActivity());
        // Stable ids let RecyclerView keep item views matched across the full notifyDataSetChanged
        // in appendAppList.
        appAdapter.setHasStableIds(true);
        appAdapter.listener = adapterListener;
        // The empty view is tied to the adapter, so it shows whenever the adapter reports no
        // items.
        appListView.bindEmptyView(view.findViewById(R.id.v_empty_view), appAdapter);
        appListView.setAdapter(appAdapter);
        loadingBar = view.findViewById(R.id.cpb_loading);
        // Indeterminate spinner that stays visible until the first appendAppList call hides it.
        loadingBar.setIndeterminate(true);
        // Both lists start empty each time the view is created, so pages from an earlier view are
        // not kept.
        appList = new ArrayList<>();
        latestPage = new ArrayList<>();
        return view;
    }

    @Override
    public void showAppList(final List<AlertImageKey> list)
    {
        // A null or empty list starts an empty appList. Lock status is requested either way.
        if (list != null && !list.isEmpty()) {
            // appList becomes the caller's own list object, so later appends add into that same
            // list.
            appList = list;
            for (AlertImageKey record : appList) {
                // Every record is forced to locked before loadLockStatus reports the real state.
                record.locked = true;
            }
        } else {
            appList = new ArrayList<>();
        }
        getPresenter().loadLockStatus();
    }

    @Override
    public void showLockEnabled(final boolean enabled)
    {
        // Only logs the value; nothing on screen changes.
        LOG.debug("==> showLockEnabled " + enabled);
    }

    @Override
    public void setHeaderItem(final SectionHeaderItem info)
    {
        // The header occupies position 0, and hasHeader decides between inserting and updating it.
        // For example, the first non-null call inserts at 0, a second call changes 0, and a later
        // null removes 0.
        if (info != null) {
            AppLockListAdapter m = appAdapter;
            m.headerInfo = info;
            if (!m.hasHeader) {
                m.hasHeader = true;
                m.notifyItemInserted(0);
            } else {
                m.notifyItemChanged(0);
            }
        } else {
            AppLockListAdapter m = appAdapter;
            m.headerInfo = null;
            if (m.hasHeader) {
                // A remove is sent only if a header was actually shown, which keeps the adapter's
                // item count consistent with its notifications.
                m.notifyItemRemoved(0);
            }
            m.hasHeader = false;
        }
    }

    @Override
    public void appendAppList(final List<AlertImageKey> list)
    {
        // Hidden on every call, even for an empty page, so loading ends after the first append.
        loadingBar.setVisibility(View.GONE);
        if (list != null && !list.isEmpty()) {
            latestPage = list;
            appList.addAll(latestPage);
        }
        AppLockListAdapter m = appAdapter;
        // The adapter gets the whole accumulated list, not just the new page. notifyDataSetChanged
        // then rebinds every row.
        m.apps = appList;
        m.showEmptyState = false;
        m.notifyDataSetChanged();
    }

    /**
     * Gives the list adapter's clicks the fragment, and through it the presenter.
     */
    public static final class AppListAdapterListener implements AppLockListAdapter.AppLockListener {
        /**
         * Kept so click handling can reach the fragment and its presenter.
         */
        public final AppLockAppListFragment fragment;

        public AppListAdapterListener(AppLockAppListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
