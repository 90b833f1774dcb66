/*
 * Shows break-in alerts straight after an unlock, using a presenter bound by the annotation and a
 * BreakInAlertAdapter2 fed through onStateChanged. The adapter holds a reference to this activity
 * and reports clicks to adapterListener. When a state arrives with no items, the activity finishes
 * itself.
 */
package clean.lib.applock.ui.activity;

import mvp.RequiresPresenter;

import app.applock.BreakInAlertsCloseListener;
import app.applock.SettingsMenuClickListener;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

import com.welvelix.common.ui.view.TitleBar;

import app.scan.presenter.ScanDialogView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import app.applock.list.BreakInAlertAdapter2;

import app.util2.CollectionUtils2;

import presenter.BasePresenter;

@RequiresPresenter(BreakInAlertsAfterUnlockPresenter.class)
public class BreakInAlertsAfterUnlockActivity extends BaseLockActivity<BasePresenter> implements ScanDialogView {
	public BreakInAlertAdapter2 adapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_break_in_alert_detail_list);

		ArrayList<TitleBar.MenuItem> menuItemList = new ArrayList<>();
		TitleBar.MenuIcon settingsMenuIcon = new TitleBar.MenuIcon(R.drawable.ic_vector_setting);
		TitleBar.MenuItem settingsMenuItem = new TitleBar.MenuItem(settingsMenuIcon, new TitleBar.MenuText(R.string.settings), new SettingsMenuClickListener(this));
		menuItemList.add(settingsMenuItem);

		TitleBar titleBar = findViewById(R.id.title_bar);
		TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
		// Menu items shown in the title bar
		titleBar.menuItems = menuItemList;
		configure.setTitle(R.string.title_intruder_selfie);
		configure.setBackClickListener(new BreakInAlertsCloseListener(this));
		configure.apply();

		RecyclerView breakInAlertRecyclerView = findViewById(R.id.rv_break_in_alert);
		breakInAlertRecyclerView.setHasFixedSize(true);
		breakInAlertRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		this.adapter = new BreakInAlertAdapter2();
		// The adapter is given the activity itself, not only a listener.
		this.adapter.activity = BreakInAlertsAfterUnlockActivity.this;
		breakInAlertRecyclerView.setAdapter(this.adapter);
		this.adapter.listener = this.adapterListener;
	}

	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	public final void onStateChanged(BreakInAlertAdapter2.AlertListState state) {
		// A null or empty item list finishes the screen, but the state is still passed to the
		// adapter below.
		if (CollectionUtils2.isNullOrEmpty(state.items)) {
			finish();
		}
		this.adapter.state = state;
		// The new state replaces all the content, so the whole list is redrawn.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Clicks on an alert open its detail; "check more" opens the full list.
	 */
	public final BreakInAlertAdapter2.OnAlertClickListener adapterListener = new AlertClickHandler(this);

	/**
	 * Gives the adapter's click handling the activity to start the next screen from.
	 */
	public static final class AlertClickHandler implements BreakInAlertAdapter2.OnAlertClickListener {
		public final BreakInAlertsAfterUnlockActivity activity;

		public AlertClickHandler(BreakInAlertsAfterUnlockActivity activity) {
			this.activity = activity;
		}
	}
}
