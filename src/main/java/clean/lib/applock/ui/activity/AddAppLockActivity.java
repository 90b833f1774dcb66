/*
 * Screen where the user picks apps to lock from a sectioned, searchable list. onCreate sets up the
 * title bar with a search item and listeners, then the list adapter with a fast scroller. It then
 * disables save and asks the presenter to load unlocked apps. Tapping save hands
 * adapter.expandedSections to the presenter's lockApps, and onAppsLocked then closes the screen.
 * When the title bar returns to View mode, the search text and the adapter's filter are both reset
 * with null.
 */
package clean.lib.applock.ui.activity;

import mvp.RequiresPresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.applock.AddAppLockSearchListener;
import app.applock.list.AppSearchSectionAdapter;
import app.ads.CommonUtils;
import app.core.Logger2;
import handlers.ActionClickListener;
import app.diary.handlers.MultiPurposeListener;
import lockview.AddAppLockView;
import app.scan.presenter.ScanSelectionView;
import app.ui.click.ButtonClickHandler;

import clean.lib.applock.ui.presenter.AddAppLockPresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

@RequiresPresenter(AddAppLockPresenter.class)
public class AddAppLockActivity extends BaseLockActivity<ScanSelectionView> implements AddAppLockView, View.OnClickListener {
    public static final Logger2 LOG = new Logger2("AddAppLockActivity");

    public AppSearchSectionAdapter adapter;
    public TitleBar titleBar;
    public Button saveButton;

    /**
     * Built in the constructor so it can reach the activity's fields: View mode resets the search,
     * Search mode only logs, and any other mode closes the activity.
     */
    public final TitleBar.TitleModeListener titleBarListener;

    public AddAppLockActivity() {
        this.titleBarListener = new TitleBar.TitleModeListener() {
            @Override
            public final void onTitleModeChanged(TitleBar.TitleMode titleMode) {
                AddAppLockActivity addAppLockActivity;

                addAppLockActivity = AddAppLockActivity.this;
                if (titleMode == TitleBar.TitleMode.View) {
                    addAppLockActivity.titleBar.setSearchText(null);
                    addAppLockActivity.adapter.searchFilter.filter(null);
                } else if (titleMode == TitleBar.TitleMode.Search) {
                    LOG.debug("onTitle Mode changed to search");
                } else {
                    addAppLockActivity.finish();
                }
            }
        };
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * The chosen apps are locked: the screen closes and the list behind it reloads.
     */
    @Override
    public final void onAppsLocked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; any other view that uses this listener is ignored.
        if (v.getId() == R.id.btn_save) {
            presenterDelegate.getPresenter().lockApps(adapter.expandedSections);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TitleBar.MenuItem> menuItems;
        TitleBar.TitleBarConfigure configure;
        ThinkRecyclerView recyclerView;
        ProgressBar progressBar;

        setContentView(R.layout.activity_add_applock);

        menuItems = new ArrayList<>();
        menuItems.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_search),
                new TitleBar.MenuText(R.string.search),
                new MultiPurposeListener(this, 2)
        ));
        titleBar = findViewById(R.id.title_bar);

        configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_add_applock);
        titleBar.menuItems = menuItems;
        titleBar.searchListener = new AddAppLockSearchListener(this);
        // The back action is set twice: once directly on the bar, and again through the configure
        // call on the next line with a different listener.
        titleBar.backClickListener = new ButtonClickHandler(this, 5);
        configure.setBackClickListener(new ActionClickListener(this, 1));
        titleBar.titleModeListener = this.titleBarListener;
        configure.apply();

        recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new AppSearchSectionAdapter(this);
        recyclerView.setAdapter(adapter);
        // The fast scroller is set up after the adapter is attached to the recycler view.
        CommonUtils.setupFastScroller(recyclerView, true);

        progressBar = findViewById(R.id.cpb_loading);
        progressBar.setIndeterminate(true);
        saveButton = findViewById(R.id.btn_save);
        // Save starts disabled and this activity handles its clicks through onClick.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);

        // The load is requested last, after the adapter and save button exist for the presenter's
        // results.
        presenterDelegate.getPresenter().loadUnlockedApps();
    }
}
