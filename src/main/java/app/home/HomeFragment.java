/*
 * Shows the home list of storages, shortcuts and recent items in a grid RecyclerView and asks its
 * presenter to load roots on every start and whenever the event bus reports a roots change.
 * showBasicData updates the first two adapter rows in place, and showRecents diffs the old and new
 * recent lists so only changed rows are notified. The adapter is created in onCreate and outlives
 * the view, so onDestroy releases the native ad it holds. A scroll listener fades the top line and
 * toggles the scroll-to-top button, and a span lookup sizes grid cells by view type.
 */
package app.home;

import app.base.FragmentBase;

import app.browser.ui.ClickDispatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import analytics.Analytics;

import app.contract.IHomePresenter;
import app.contract.IHomeView;

import app.core.Logger2;

import events.RootsChangedEvent;

import mvp.RequiresPresenter;

import app.roots.HomeAdapter;

import app.util.DensityUtils;

import fileexplorer.activity.BaseActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.uipresenter.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends FragmentBase<IHomePresenter> implements IHomeView {
    public static final Logger2 LOG = Logger2.forClass(HomeFragment.class);

    /**
     * Installed as the adapter's content callback in onViewCreated, so list clicks reach this
     * fragment.
     */
    public final HomeAdapter.HomeContentAdapter recentsCallback = new HomeRecentsCallback(this);
    public FloatingActionButton scrollToTopButton;
    public View topLine;
    /**
     * Guards the storage count analytics event so it is sent once per fragment instance, however
     * often data reloads.
     */
    public boolean storageStatsSent = false;

    public final void reloadData() {
        LOG.debug("==> reloadData");
        BaseActivity activity = (BaseActivity) this.getActivity();
        // Without an attached activity there is no state to load from, so the reload is skipped
        // silently.
        if (activity == null) {
            return;
        }
        this.presenterDelegate.getPresenter().loadRoots(activity.getState());
    }

    @Override
    public final void showBasicData(ArrayList storages, ArrayList shortcuts) {
        LOG.debug("==> showBasicData, storages.size: " + storages.size());
        if (!this.storageStatsSent) {
            this.storageStatsSent = true;
            Analytics analytics = Analytics.getInstance();
            Analytics.EventParams params = Analytics.EventParams.withValue(storages.size());
            analytics.sendEvent("OTH_Storages", params);
        }
        HomeAdapter homeAdapter = this.adapter;
        // Row 0 holds storages and row 1 holds shortcuts; passing each list as the change payload
        // lets the adapter rebind just that row.
        homeAdapter.storages = storages;
        homeAdapter.shortcuts = shortcuts;
        homeAdapter.notifyItemChanged(0, storages);
        homeAdapter.notifyItemChanged(1, shortcuts);
    }

    @Override
    public final void showRecents(List<RecentItem> recents) {
        // The recents list may be null here; the log line counts null as 0.
        LOG.debug("==> showRecents, size: " + (recents != null ? recents.size() : 0));
        HomeAdapter homeAdapter = this.adapter;
        // The diff must be computed before items is replaced, since it compares the adapter's
        // current list with the new one; dispatching the result then turns it into insert, remove,
        // move and change notifications.
        HomeAdapter.HomeDiffCallback diffCallback = new HomeAdapter.HomeDiffCallback(homeAdapter.items, recents);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        homeAdapter.items = recents;
        AdapterListUpdateCallback callback = new AdapterListUpdateCallback(homeAdapter);
        diffResult.dispatchUpdatesTo(callback);
    }

    public HomeAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new HomeAdapter();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        this.recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        this.scrollToTopButton = (FloatingActionButton) root.findViewById(R.id.btn_scroll_to_top);
        this.topLine = root.findViewById(R.id.v_top_line);
        return root;
    }

    @Override
    public void onDestroy() {
        // The adapter lives from onCreate to onDestroy, so its native ad is destroyed here and the
        // reference cleared.
        HomeAdapter adapter = this.adapter;
        com.velvotra.core.AdManager.NativeAdPresenter ad = adapter.nativeAd;
        if (ad != null) {
            ad.destroy();
            adapter.nativeAd = null;
        }

        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootsChangedEvent(RootsChangedEvent event) {
        LOG.debug("==> onRootsChangedEvent");
        this.reloadData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloading on each start keeps the list current with changes made while the fragment was
        // stopped.
        this.reloadData();

        // The check avoids registering twice, which the event bus rejects; onStop unregisters to
        // balance it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus eventBus = EventBus.getDefault();
            eventBus.register(this);
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.getContext();

        // The column count comes from a resource, so it can differ by screen configuration.
        int spanCount = this.getResources().getInteger(R.integer.span_count_home_recent_items);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        HomeSpanSizeLookup spanSizeLookup = new HomeSpanSizeLookup(this, layoutManager);
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.setAdapter(this.adapter);

        // The callback is attached to the adapter only once the list is wired to it.
        this.adapter.contentAdapter = this.recentsCallback;

        this.scrollToTopButton.setOnClickListener(new ClickDispatcher(this, 16));
        // The button starts hidden; the scroll listener shows it after the list comes to rest far
        // enough down.
        this.scrollToTopButton.hide();

        this.topLine.setAlpha(0.0F);
        // The fade distance is 200 dp in pixels, e.g. 600 px on a screen with density 3.
        float threshold = DensityUtils.dpToPx(200.0F);

        this.recyclerView.addOnScrollListener(new HomeScrollListener(this, threshold));
    }

    /**
     * Receives the home list's clicks (recent files, storages, shortcuts) for this fragment.
     */
    public static final class HomeRecentsCallback implements HomeAdapter.HomeContentAdapter {
        public final HomeFragment outer;

        public HomeRecentsCallback(HomeFragment outer) {
            this.outer = outer;
        }
    }
}
