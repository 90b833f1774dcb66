/*
 * The first-run screen of app lock, where the user picks which installed apps to lock. onCreate
 * sets up the title bar, a selectable AppLockListAdapter2, a loading spinner and an enable button
 * whose label shows how many apps are selected. Through InitAppLockView, onPackagesLoaded fills
 * the list, restores the preselected packages and enables the button, and disableEnableButton
 * turns it off again. Every selection change goes through selectionChangeListener, which rewrites
 * the button label with the current count.
 */
package clean.lib.applock.ui.activity;

import presenter.BasePresenter;
import actions.ActionClickListener5;
import app.clean.ui.ActionClickListener2;

import mvp.RequiresPresenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.applock.list.AppLockListAdapter2;
import app.ui.BaseActivity2;
import lockview.InitAppLockView;
import ads.mediation.AdMarker;

import clean.lib.applock.ui.presenter.InitAppLockPresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import selection.BaseSelectionAdapter;

import java.util.ArrayList;
import java.util.HashSet;

@RequiresPresenter(InitAppLockPresenter.class)
public class InitAppLockActivity extends BaseActivity2<BasePresenter>
        implements InitAppLockView, AdMarker, AppLockListAdapter2.ItemClickListener {
    public static final int INITIAL_VALUE;
    public AppLockListAdapter2 appListAdapter;
    public Button enableButton;
    /**
     * Handed to the adapter as its selectionFilter in onCreate.
     */
    public final androidx.compose.ui.text.input.nvJULBLc_2 selectionFilter =
            new androidx.compose.ui.text.input.nvJULBLc_2(3);
    /**
     * Keeps the button label in step with the selection: with five apps selected, the label is
     * btn_enable_applock formatted with 5.
     */
    public final BaseSelectionAdapter.SelectionChangeListener selectionChangeListener
            = new BaseSelectionAdapter.SelectionChangeListener() {

        @Override
        public final void onSelectionChanged() {
            InitAppLockActivity activity = InitAppLockActivity.this;
            int j = activity.appListAdapter.selectedItems.size();
            activity.enableButton.setText(activity.getString(R.string.btn_enable_applock, j));
        }
    };

    /**
     * Replaces both the list contents and the selected set, then shows the result and enables the
     * button.
     */
    @Override
    public final void onPackagesLoaded(ArrayList installedPackages, HashSet selectedPackages) {
        // Loading is done, so the indeterminate spinner is hidden.
        loadingProgressBar.setVisibility(View.GONE);
        AppLockListAdapter2 adapter = appListAdapter;
        adapter.items = installedPackages;
        adapter.selectedItems.clear();
        HashSet selectedItems = appListAdapter.selectedItems;
        selectedItems.clear();
        // The selected set becomes exactly selectedPackages: with two packages given, the button
        // then shows a count of 2.
        selectedItems.addAll(selectedPackages);
        BaseSelectionAdapter.SelectionChangeListener listener = appListAdapter.selectionChangeListener;
        // The set was filled directly, so the listener is called here to bring the button label in
        // line with the new count.
        if (listener != null) {
            listener.onSelectionChanged();
        }
        appListAdapter.notifyDataSetChanged();
        // The button stays usable only once the data is in, and disableEnableButton turns it off
        // again.
        enableButton.setEnabled(true);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void disableEnableButton() {
        enableButton.setEnabled(false);
    }

    public ProgressBar loadingProgressBar;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_app_lock);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        final TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_app_lock);
        // The background color is held by the title bar the configure object belongs to.
        titleBar.titleTextColor = Color.BLACK;
        titleBarConfigure.setBackgroundColorRes(R.color.white);
        // Back-click handler for this screen, built from the activity with the constant 4.
        titleBarConfigure.setBackClickListener(new ActionClickListener2(this, 4));
        titleBarConfigure.apply();
        final ThinkRecyclerView recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appListAdapter = new AppLockListAdapter2(this);
        // These four settings (selectable, filter, listener, item click listener) are applied
        // before the adapter is attached to the recycler view.
        appListAdapter.selectable = true;
        appListAdapter.selectionFilter = selectionFilter;
        appListAdapter.selectionChangeListener = selectionChangeListener;
        appListAdapter.listener = this;
        recyclerView.setAdapter(appListAdapter);
        loadingProgressBar = (ProgressBar) findViewById(R.id.cpb_loading);
        loadingProgressBar.setIndeterminate(true);
        enableButton = (Button) findViewById(R.id.btn_enable);
        // The label starts at a count of 0 until onPackagesLoaded supplies the preselected
        // packages.
        enableButton.setText(getString(R.string.btn_enable_applock, 0));
        enableButton.setOnClickListener(new ActionClickListener5(this, 4));

    }

    static {
        INITIAL_VALUE = 0;
    }

}
