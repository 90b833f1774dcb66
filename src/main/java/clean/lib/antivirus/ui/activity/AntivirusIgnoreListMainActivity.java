/*
 * Lists apps excluded from threat results and lets the user take them off the list. The presenter
 * named in @RequiresPresenter drives the view through IgnoreListView: showLoading shows the
 * spinner, setIgnoreItems fills the adapter and the header count, and removeIgnoredItem drops one
 * entry. Removal starts at the adapter's remove action and passes through a confirmation dialog
 * that keeps only the package name. It ends in the presenter's executeQuery, and the view fields
 * these callbacks use are assigned in onCreate.
 */
package clean.lib.antivirus.ui.activity;

import contract.IgnoreListPresenter;
import contract.IgnoreListView;
import app.antivirus.ignorelist.AppIgnoreListAdapter;
import app.clean.ui.CloseIgnoreListClickListener;
import model.IgnoreItem;
import mvp.RequiresPresenter;
import app.ui.BaseActivity2;
import app.util2.CollectionUtils2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import clean.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.List;

/**
 * 展示威胁豁免白名单列表
 */
@RequiresPresenter(AntivirusIgnoreListMainPresenter.class)
public class AntivirusIgnoreListMainActivity extends BaseActivity2<IgnoreListPresenter> implements IgnoreListView {
    /**
     * These view fields are set in onCreate and used without null checks by the IgnoreListView
     * callbacks, so those callbacks must come after onCreate.
     */
    public AppIgnoreListAdapter adapter;
    public View headerView;
    public TextView countView;
    public ProgressBar loadingBar;

    /**
     * Tapping an app row does nothing. Only the remove action opens the confirmation dialog.
     */
    public final AppIgnoreListAdapter.ItemActionListener adapterListener = new AppIgnoreListAdapter.ItemActionListener() {
        @Override
        public void onAppClick(IgnoreItem item) {
        }

        @Override
        public void onRemoveAppClick(IgnoreItem item) {
            RemoveIgnoreItemConfirmDialogFragment.newInstance(item).show(getSupportFragmentManager(), "RemoveIgnoreItemConfirmDialogFragment");
        }
    };

    @Override
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setIgnoreItems(List<IgnoreItem> ignoreItems) {
        // A null or empty list hides the header with its count. A non-empty one shows its size,
        // for example 3.
        if (ignoreItems == null || ignoreItems.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(ignoreItems.size()));
        }
        loadingBar.setVisibility(View.GONE);
        // Both adapter fields are set to the same list reference.
        adapter.allItems = ignoreItems;
        adapter.filteredItems = ignoreItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void removeIgnoredItem(IgnoreItem item) {
        if (item != null) {
            // items is the adapter's own filtered list. indexOf matches by IgnoreItem.equals, so
            // an item rebuilt from a package name is found only if equals accepts it.
            List<IgnoreItem> items = adapter.filteredItems;
            if (!CollectionUtils2.isNullOrEmpty(items) && items.indexOf(item) > -1) {
                if (!CollectionUtils2.isNullOrEmpty(adapter.filteredItems)) {
                    // After setIgnoreItems both fields point to one list, so the first remove
                    // takes the item out and the second finds nothing. The list must allow
                    // removal.
                    adapter.allItems.remove(item);
                    adapter.filteredItems.remove(item);
                }
                adapter.notifyDataSetChanged();
                // Because items is that same list, this check and the count see the size after
                // removal. For example, 3 entries become a count of 2, and removing the last one
                // hides the header.
                if (CollectionUtils2.isNullOrEmpty(items)) {
                    // 列表为空，隐藏页头
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                    countView.setText(String.valueOf(items.size()));
                }
            }
        }
    }
    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the phone-boost white list layout. The empty message and header description below
        // replace its texts with ignore-list wording.
        setContentView(R.layout.activity_phone_boost_white_list);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_ignore_list);
        configure.setBackClickListener(new CloseIgnoreListClickListener(this));
        configure.apply();

        headerView = findViewById(R.id.v_header);
        TextView emptyMsgView = findViewById(R.id.tv_empty_msg);
        emptyMsgView.setText(R.string.text_add_to_ignore_list);
        TextView descView = findViewById(R.id.tv_desc);
        descView.setText(R.string.desc_header_ignore_list);
        countView = findViewById(R.id.tv_count);
        loadingBar = findViewById(R.id.cpb_loading);
        View emptyView = findViewById(R.id.v_empty_view);
        // An indeterminate bar is used because the load reports no progress. setIgnoreItems hides
        // it again.
        loadingBar.setIndeterminate(true);

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        // The recycler view shows emptyView when the adapter has no rows, covering an empty or
        // null list.
        recyclerView.setEmptyView(emptyView);

        adapter = new AppIgnoreListAdapter(this);
        // Hooks row actions to adapterListener, so remove taps open the confirmation dialog.
        adapter.itemListener = adapterListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /** Asks before an app leaves the ignore list; the scan checks it again afterwards. */
    public static class RemoveIgnoreItemConfirmDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AntivirusIgnoreListMainActivity> {

        /**
         * Only the package name goes into the arguments, which Android restores when the fragment
         * is recreated. item must be non-null.
         */
        public static RemoveIgnoreItemConfirmDialogFragment newInstance(IgnoreItem item) {
            RemoveIgnoreItemConfirmDialogFragment fragment = new RemoveIgnoreItemConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putString("package_name", item.packageName);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Without arguments, packageName stays null and the remove button then does nothing.
            String packageName = getArguments() == null ? null : getArguments().getString("package_name");
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.text_remove_from_ignore_list);
            builder.setPositiveButton(R.string.remove, (dialog, which) -> {
                // The host may be detached when the button is pressed, and then no query runs.
                AntivirusIgnoreListMainActivity activity = getHostActivity();
                if (activity != null && packageName != null) {
                    // The presenter receives a new IgnoreItem carrying only the package name, not
                    // the original list entry.
                    activity.presenterDelegate.getPresenter().executeQuery(new IgnoreItem(packageName));
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
