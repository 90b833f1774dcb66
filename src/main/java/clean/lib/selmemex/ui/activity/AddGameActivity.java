/*
 * Lists apps that can be added, with an indeterminate loading bar while the presenter gathers
 * them. onCreate sets up the title bar, the adapter and the list, and onStart asks the presenter
 * to load apps on every start. The presenter then answers through showApps and removeApp, which
 * change the adapter's list and refresh it.
 */
package clean.lib.selmemex.ui.activity;

import mvp.RequiresPresenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.AddGameAdapter;

import app.ui.BaseActivity2;

import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.presenter.AddGamePresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import app.scan.view.AppActionView;
import app.scan.view.AppDetailView;

import selmemex.listeners.AddGameFinishListener;

import java.util.ArrayList;

import app.core.Logger2;

import app.util2.CollectionUtils2;

@RequiresPresenter(AddGamePresenter.class)
public class AddGameActivity extends BaseActivity2<AppActionView> implements AppDetailView {
    public AddGameAdapter adapter;
    public ProgressBar loadingBar;
    /**
     * An anonymous listener that overrides nothing, so it keeps only the interface's default
     * behaviour.
     */
    public final AddGameAdapter.AddGameListener listener = new AddGameAdapter.AddGameListener() {};

    static {
        Logger2.forClass(SelmeMexMainActivity.class);
    }

    @Override
    public void showLoading() {
        // 0 is View.VISIBLE.
        this.loadingBar.setVisibility(0);
    }

    // AppDetailView
    @Override
    public void showApps(ArrayList<GameApp> apps) {
        // 8 is View.GONE; the bar hides once results arrive. The adapter takes this list itself
        // rather than a copy.
        this.loadingBar.setVisibility(8);
        AddGameAdapter adapter = this.adapter;
        adapter.apps = apps;
        adapter.notifyDataSetChanged();
    }

    // AppDetailView
    @Override
    public void removeApp(GameApp gameApp) {
        if (gameApp != null) {
            AddGameAdapter adapter = this.adapter;
            // Removal is skipped when the list is null or empty, yet the adapter is still
            // refreshed.
            if (!CollectionUtils2.isNullOrEmpty(adapter.apps)) {
                adapter.apps.remove(gameApp);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_games);

        // Setup TitleBar
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_add_games);
        titleBarConfigure.setBackClickListener(new AddGameFinishListener(this));
        titleBarConfigure.apply();

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        AddGameAdapter adapter = new AddGameAdapter();
        adapter.activity = this;
        // Stable ids let the list keep item identity across notifyDataSetChanged calls.
        adapter.setHasStableIds(true);
        this.adapter = adapter;
        adapter.listener = this.listener;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        this.loadingBar = findViewById(R.id.cpb_loading);
        this.loadingBar.setIndeterminate(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the list is loaded again
        // each time.
        presenterDelegate.getPresenter().loadApps();
    }
}
