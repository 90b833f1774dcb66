/*
 * Shows the Wi-Fi networks on a whitelist and offers a bottom sheet of other networks that can be
 * added. onCreate sets up the title bar and list, then asks the presenter to refreshWhiteList. The
 * contract methods showLoading, showWhiteList and removeWhiteListItem update the main screen.
 * updateAlternativeList and removeAlternativeItem reach into the sheet found under the tag
 * "AddWhiteListBottomSheetDialog", and the sheet calls clearWhiteList on the presenter each time
 * it starts. Both lists are ListAdapters keyed by ItemDiffCallback, and every update submits a new
 * list so the adapter diffs it against the old one.
 */
package clean.lib.wifisecurity.ui.activity;

import mvp.RequiresPresenter;

import app.browser.ui.ClickDispatcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import app.util.DeviceUtils;

import app.ui.BaseActivity2;

import app.diary.handlers.MultiPurposeListener;

import app.renlalin.ActionClickListener;
import app.renlalin.ClickHandler;

import dialog.BaseDialogHostFragment;

import util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(WifiSecurityWhiteListPresenter.class)
public class WifiSecurityWhiteListActivity extends BaseActivity2<WifiSecurityWhiteListContract.WhiteListPresenter> implements WifiSecurityWhiteListContract.WhiteListView {

    public TitleBar titleBar;
    public View headerView;
    public RecyclerView whiteListView;
    public View emptyView;

    public TextView countText;

    /**
     * Compares old and new lists with ItemDiffCallback off the main thread. submitList ignores a
     * list that is the same instance as the current one, so each caller passes a fresh ArrayList.
     */
    public final ListAdapter<ScanModels.WhiteListItem, WhiteListWifiViewHolder> adapter = new ListAdapter<ScanModels.WhiteListItem, WhiteListWifiViewHolder>(new ScanModels.WhiteListItem.ItemDiffCallback()) {

        @NonNull
        @Override
        public WhiteListWifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WhiteListWifiViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull WhiteListWifiViewHolder holder, int position) {
            ScanModels.WhiteListItem item = getItem(position);
            String ssid = item.ssid;
            holder.labelView.setText(ssid);
            // A new listener is made on every bind, so a recycled holder's button always carries
            // the item now shown in it rather than the one it showed before.
            ActionClickListener removeListener = new ActionClickListener(1, holder, item);
            holder.removeButton.setOnClickListener(removeListener);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_security_white_list_main);

        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.MenuItem> titleActions = new ArrayList<>();
        TitleBar.MenuItem addItem = new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_add),
                new TitleBar.MenuText(R.string.add),
                new MultiPurposeListener(this, 14)
        );
        titleActions.add(addItem);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_white_list);
        // Action buttons of the title bar
        titleBar.menuItems = titleActions;
        configure.setBackClickListener(new ClickDispatcher(this, 3));
        configure.apply();

        headerView = findViewById(R.id.v_header);
        emptyView = findViewById(R.id.v_empty_view);
        countText = findViewById(R.id.tv_count);
        whiteListView = findViewById(R.id.rv_wifi_white_list);
        // The list's own size does not depend on its contents, so RecyclerView can skip a full
        // layout pass when items are inserted or removed.
        whiteListView.setHasFixedSize(true);
        whiteListView.setLayoutManager(new LinearLayoutManager(this));
        whiteListView.setAdapter(adapter);

        // Asked only after the views and adapter are set up, because showWhiteList and the other
        // callbacks write to these fields.
        WifiSecurityWhiteListContract.WhiteListPresenter whiteListPresenter = presenterDelegate.getPresenter();
        whiteListPresenter.refreshWhiteList();
    }

    @Override
    public final void showLoading() {
        // Looked up on each call rather than kept in a field; showWhiteList hides the same view
        // again.
        View loadingView = findViewById(R.id.pb_loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showWhiteList(List<ScanModels.WhiteListItem> whiteList) {
        View loadingView = findViewById(R.id.pb_loading);
        loadingView.setVisibility(View.GONE);

        // Null and empty are treated alike: header and list hide, the empty view shows and the
        // count reads 0.
        if (whiteList == null || whiteList.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);

            countText.setText("0");
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            whiteListView.setVisibility(View.VISIBLE);

            countText.setText(String.valueOf(whiteList.size()));

            // Copied so the adapter never holds the caller's list and always receives a new
            // instance to diff.
            List<ScanModels.WhiteListItem> whiteListItems = new ArrayList<>(whiteList);
            adapter.submitList(whiteListItems);
        }
    }

    @Override
    public final void removeWhiteListItem(ScanModels.WhiteListItem item) {
        // getCurrentList is read-only, so it is copied before removing. remove uses equals, drops
        // only the first match and does nothing if the item is absent; for example, three rows
        // with one match leave two.
        List<ScanModels.WhiteListItem> whiteListItems = new ArrayList<>(adapter.getCurrentList());
        whiteListItems.remove(item);
        adapter.submitList(whiteListItems);
        // Checked on the local copy because the adapter's current list changes only after the
        // asynchronous diff finishes.
        if (whiteListItems.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            whiteListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom sheet listing networks that can be added. Its views are created in onCreateDialog and
     * stay null until then, which the activity's update methods check before touching them.
     */
    public static class AddWhiteListBottomSheetDialogFragment extends BaseDialogHostFragment {

        public View loadingView;

        public RecyclerView alternativeListView;
        public View alternativeEmptyView;
        public final ListAdapter<ScanModels.WhiteListItem, AlternativeWifiViewHolder> alternativeAdapter = new ListAdapter<ScanModels.WhiteListItem, AlternativeWifiViewHolder>(new ScanModels.WhiteListItem.ItemDiffCallback()) {
            @NonNull
            @Override
            public AlternativeWifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AlternativeWifiViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull AlternativeWifiViewHolder holder, int position) {
                ScanModels.WhiteListItem item = getItem(position);
                String text = item.ssid;
                holder.labelView.setText(text);
                // Each add button gets a ClickHandler built from code 1, this holder and the bound
                // item, rebuilt on every bind for the same reason as in the main list.
                ClickHandler addListener = new ClickHandler(1, holder, item);
                holder.addButton.setOnClickListener(addListener);
            }
        };

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            // A cast rather than an instanceof check, so this sheet throws ClassCastException if
            // shown from any other activity; onStart checks its host instead.
            WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) requireActivity();
            BottomSheetDialog dialog = new BottomSheetDialog(context, getTheme());
            dialog.setContentView(R.layout.dialog_wifi_add_white_list);

            loadingView = dialog.findViewById(R.id.pb_loading);
            alternativeEmptyView = dialog.findViewById(R.id.v_empty_view);
            alternativeListView = dialog.findViewById(R.id.rv_wifi_alternative_list);
            alternativeListView.setLayoutManager(new LinearLayoutManager(context));
            alternativeListView.setAdapter(alternativeAdapter);

            // Measured height is 0 if the title bar has not been laid out yet, in which case the
            // sheet takes the full screen height.
            int titleHeight = activity.titleBar.getMeasuredHeight();
            Point screenSize = DeviceUtils.getScreenSize(context);
            // For a screen y of 2000 px and a 150 px title bar, the sheet is 1850 px tall, leaving
            // the title bar's height uncovered at the top.
            int dialogHeight = screenSize.y - titleHeight;
            BottomSheetBehavior<?> behavior = dialog.getBehavior();
            // Dragging down from expanded hides the sheet instead of stopping at the peek height.
            // setHideable must be true for that hide to be allowed.
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            // The sheet is no taller than dialogHeight: its root view gets that height below.
            // Integer division. With an 1850 px sheet, 1850 * 2 / 3 = 1233 px.
            behavior.setPeekHeight(dialogHeight * 2 / 3);
            // The half-expanded state sits at two thirds of the parent's height, the same fraction
            // as the peek height above.
            behavior.setHalfExpandedRatio(0.6666667f);

            View rootView = dialog.findViewById(R.id.v_root);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Fixes the sheet's content height, which the peek height above was computed from.
            layoutParams.height = dialogHeight;
            rootView.setLayoutParams(layoutParams);

            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();

            FragmentActivity activity = getActivity();
            // instanceof rather than a cast, so with any other host the presenter call is skipped.
            // It runs on every start, including when the sheet returns from the background.
            if (activity instanceof WifiSecurityWhiteListActivity) {
                WifiSecurityWhiteListContract.WhiteListPresenter whiteListPresenter = ((WifiSecurityWhiteListActivity) activity).presenterDelegate.getPresenter();
                whiteListPresenter.clearWhiteList();
            }
        }

        /**
         * Non-static so owner can point at the enclosing sheet. labelView and addButton are looked
         * up once per inflated row.
         */
        public final class AlternativeWifiViewHolder extends RecyclerView.ViewHolder {

            public final TextView labelView;
            public final View addButton;
            public final AddWhiteListBottomSheetDialogFragment owner;

            public AlternativeWifiViewHolder(ViewGroup parent) {
                super(ViewInflater.inflate(parent, R.layout.list_item_alternative_wifi, parent, false));
                labelView = itemView.findViewById(R.id.tv_label);
                addButton = itemView.findViewById(R.id.btn_add);
                owner = AddWhiteListBottomSheetDialogFragment.this;
            }
        }
    }

    @Override
    public final void updateAlternativeList(List<ScanModels.WhiteListItem> alternativeList) {
        // Finds the sheet only if it was added under this exact tag; otherwise the new list is
        // dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (fragment instanceof AddWhiteListBottomSheetDialogFragment) {
            AddWhiteListBottomSheetDialogFragment dialogFragment = (AddWhiteListBottomSheetDialogFragment) fragment;

            View loadingView = dialogFragment.loadingView;
            // loadingView is set only in onCreateDialog, so null here means the sheet's views do
            // not exist yet and the update is skipped.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);

                if (alternativeList == null || alternativeList.isEmpty()) {
                    // With no alternatives, the adapter keeps whatever it showed before and only
                    // the empty view is visible.
                    dialogFragment.alternativeEmptyView.setVisibility(View.VISIBLE);
                    dialogFragment.alternativeListView.setVisibility(View.GONE);
                } else {
                    dialogFragment.alternativeEmptyView.setVisibility(View.GONE);
                    dialogFragment.alternativeListView.setVisibility(View.VISIBLE);

                    List<ScanModels.WhiteListItem> alternativeItems = new ArrayList<>(alternativeList);
                    dialogFragment.alternativeAdapter.submitList(alternativeItems);
                }
            }
        }
    }

    @Override
    public final void removeAlternativeItem(ScanModels.WhiteListItem item) {
        WifiSecurityWhiteListContract.WhiteListPresenter whiteListPresenter = presenterDelegate.getPresenter();
        // The whitelist is reloaded first, so the main list is refreshed whether or not the sheet
        // is still open.
        whiteListPresenter.refreshWhiteList();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (fragment instanceof AddWhiteListBottomSheetDialogFragment) {
            AddWhiteListBottomSheetDialogFragment dialogFragment = (AddWhiteListBottomSheetDialogFragment) fragment;
            // Same guard as loadingView above: no list view means the dialog has not been built.
            // Removal works on a copy, as in removeWhiteListItem.
            if (dialogFragment.alternativeListView != null) {
                List<ScanModels.WhiteListItem> alternativeItems = new ArrayList<>(dialogFragment.alternativeAdapter.getCurrentList());
                alternativeItems.remove(item);
                dialogFragment.alternativeAdapter.submitList(alternativeItems);
            }
        }
    }

    /**
     * Inner class so owner refers to the activity. The views are looked up once per inflated row.
     */
    public final class WhiteListWifiViewHolder extends RecyclerView.ViewHolder {

        public final TextView labelView;
        public final View removeButton;
        public final WifiSecurityWhiteListActivity owner;

        public WhiteListWifiViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.list_item_white_list_wifi, parent, false));
            labelView = itemView.findViewById(R.id.tv_label);
            removeButton = itemView.findViewById(R.id.btn_remove);
            owner = WifiSecurityWhiteListActivity.this;
        }
    }
}
