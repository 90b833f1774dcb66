/*
 * Shows the stored break-in alerts in a presenter-driven list and lets the user switch into an
 * edit mode to select rows. onCreate builds a title bar with edit and settings items and wires the
 * recycler view to a BreakInAlertAdapter that starts on an empty data source. It then asks the
 * presenter to load alerts. The presenter answers through the CursorResultView callbacks, and each
 * one swaps the adapter's cursor and updates whether the edit item is visible. setEditMode is the
 * one place that clears the selection and switches between the normal title bar and the edit bar.
 */
package clean.lib.applock.ui.activity;

import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener3;

import mvp.RequiresPresenter;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.Logger2;

import app.applock.ActionDialogClickListener;
import app.applock.DialogActionListener;

import app.diary.handlers.ActionClickListener;
import app.diary.handlers.MultiPurposeListener;

import app.ui.click.ButtonClickHandler;
import app.ui.callbacks.DispatchingCallback;

import app.applock.list.BreakInAlertAdapter;

import app.scan.presenter.CursorResultView;
import app.scan.presenter.ScanStatsView;

import clean.lib.applock.ui.presenter.BreakInAlertListPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.lock.db.BreakInAlertDataSource;

/**
 * The annotation binds the activity to its presenter, which onCreate reaches through
 * presenterDelegate.
 */
@RequiresPresenter(BreakInAlertListPresenter.class)
public class BreakInAlertListActivity extends BaseLockActivity<ScanStatsView> implements CursorResultView {
	public static final Logger2 LOG = new Logger2("BreakInAlertListActivity");
	@ColorInt
	public static final int SHADOW_COLOR = Color.parseColor("#1A000000");

	/**
	 * Kept as a field so the data callbacks can show or hide it after the list contents change.
	 */
	public TitleBar.MenuItem editMenuItem;

	public ImageView deleteButton;

	public TitleBar titleBar;
	public MireRiaPartialCheckBox selectCheckBox;
	public TextView selectedCountText;
	public BreakInAlertAdapter adapter;
	public ViewGroup editTitleBarLayout;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_break_in_alert_list_edit);

		TitleBar.MenuIcon settingMenuIcon = new TitleBar.MenuIcon(R.drawable.ic_vector_setting);
		TitleBar.MenuItem settingsMenuItem = new TitleBar.MenuItem(settingMenuIcon, new TitleBar.MenuText(R.string.settings), new MultiPurposeListener(this, 3));
		TitleBar.MenuIcon editMenuIcon = new TitleBar.MenuIcon(R.drawable.ic_vector_edit);
		editMenuItem = new TitleBar.MenuItem(editMenuIcon, new TitleBar.MenuText(R.string.edit), new DispatchingCallback(this, 2));
		// Starts hidden and is shown only when onDataLoaded finds at least one row, so editing
		// cannot begin on an empty list.
		editMenuItem.visible = false;
		ArrayList<TitleBar.MenuItem> menuItems = new ArrayList<>();
		menuItems.add(editMenuItem);
		menuItems.add(settingsMenuItem);

		titleBar = findViewById(R.id.title_bar);
		TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
		// Menu items shown in the title bar
		titleBar.menuItems = menuItems;
		configure.setTitle(R.string.title_break_in_alerts);
		configure.setBackClickListener(new ButtonClickHandler(this, 8));
		configure.apply();

		ThinkRecyclerView trvBreakInAlerts = findViewById(R.id.trv_break_in_alerts);
		trvBreakInAlerts.setHasFixedSize(true);
		trvBreakInAlerts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		trvBreakInAlerts.setEmptyView(findViewById(R.id.ll_empty_view));

		// The adapter starts outside selection mode, with an empty selection map and a data source
		// built with a null argument, so it has something to bind before the presenter delivers a
		// real cursor.
		adapter = new BreakInAlertAdapter();
		adapter.selectionMode = false;
		adapter.selectedAlerts = new HashMap<>();
		adapter.cursor = new BreakInAlertDataSource(null);
		trvBreakInAlerts.setAdapter(adapter);
		// setEditMode casts this listener back to SelectionCountListener, so assigning any other
		// BreakInAlertListener type here would throw a ClassCastException there.
		adapter.listener = new SelectionCountListener(this);

		editTitleBarLayout = findViewById(R.id.rl_edit_title_bar);
		findViewById(R.id.iv_turn_off_edit).setOnClickListener(new ActionClickListener(this, 3));
		deleteButton = findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(new ActionClickListener2(this, 3));
		selectedCountText = findViewById(R.id.tv_selected_count);
		selectCheckBox = findViewById(R.id.cb_select);
		selectCheckBox.setCheckState(2);
		selectCheckBox.setOnClickListener(new ActionClickListener3(this, 3));

		// Loading starts only after the adapter and views exist, because the result callbacks
		// write straight into them.
		presenterDelegate.getPresenter().loadAlerts();
	}

	@Override
	public final void onDestroy() {
		// Hands the adapter a null cursor before the activity is torn down, so it drops the cursor
		// it holds.
		adapter.swapCursor(null);

		super.onDestroy();
	}

	@Override
	public final void onItemRemoved(Cursor cursor, int index) {
		adapter.swapCursor(cursor);
		// Notifying only the removed position lets RecyclerView animate that single row instead of
		// rebinding the whole list.
		adapter.notifyItemRemoved(index);
		if (cursor.getCount() <= 0 && editMenuItem != null) {
			// If there is no item in the list when delete complete, the edit menu should be disabled
			editMenuItem.visible = false;
			titleBar.update();
		}
		// Any removal ends edit mode, and ending edit mode also empties the selection.
		setEditMode(false);
	}

	@Override
	public final void onDataRefreshed(Cursor cursor) {
		adapter.swapCursor(cursor);
		adapter.notifyDataSetChanged();
		if (cursor.getCount() <= 0 && editMenuItem != null) {
			// If there is no item in the list when delete complete, the edit menu should be disabled
			editMenuItem.visible = false;
			titleBar.update();
		}
		setEditMode(false);
	}

	@Override
	public final void onDataLoaded(Cursor cursor) {
		adapter.swapCursor(cursor);
		adapter.notifyDataSetChanged();
		// The edit item is enabled only while the list has at least one row; titleBar.update()
		// follows every change to it.
		editMenuItem.visible = adapter.getItemCount() > 0;
		titleBar.update();
	}

	@Override
	public final void onDataCleared() {
		// A clear leaves no cursor at all, so the edit item is hidden without checking a row
		// count.
		adapter.swapCursor(null);
		adapter.notifyDataSetChanged();
		if (editMenuItem != null) {
			editMenuItem.visible = false;
			titleBar.update();
		}
		setEditMode(false);
	}

	@Override
	public final void onBackPressed() {
		// While rows are being selected, back only leaves edit mode and keeps the screen open.
		if (adapter.selectionMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final Context getContext() {
		return this;
	}

	/**
	 * Both entering and leaving edit mode empty the selection first, so each mode starts with zero
	 * selected rows. The adapter is then redrawn so rows show or hide their selection state, and
	 * the listener receives the now empty map. Finally the normal title bar and the edit bar swap
	 * visibility, so only one of them is shown at a time.
	 */
	public final void setEditMode(boolean isEdit) {
		BreakInAlertAdapter breakInAlertAdapter = adapter;
		HashMap selectedItems = breakInAlertAdapter.selectedAlerts;
		selectedItems.clear();
		breakInAlertAdapter.selectionMode = isEdit;
		breakInAlertAdapter.notifyDataSetChanged();
		BreakInAlertAdapter.BreakInAlertListener listener = breakInAlertAdapter.listener;
		if (listener != null) {
			((SelectionCountListener) listener).onSelectionChanged(selectedItems);
		}

		if (isEdit) {
			titleBar.setVisibility(View.GONE);
			editTitleBarLayout.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
			editTitleBarLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks for confirmation before deleting the selected alerts. The positive button passes the
	 * choice to DialogActionListener with code 0, and the negative button only dismisses the
	 * dialog.
	 */
	public static class ConfirmDeleteDialogFragment extends BaseDialogFragment.ThinkDialogFragment<BreakInAlertListActivity> {
		public static final int DELETE_REQUEST_CODE = 0;

		@Override
		@NonNull
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
			builder.setTitle(R.string.confirm);
			builder.setMessage(R.string.dialog_content_confirm_delete_break_in_alert);
			builder.setPositiveButton(R.string.delete, new DialogActionListener(this, 0));
			builder.setNegativeButton(R.string.cancel, null);
			return builder.create();
		}
	}

	/**
	 * Uses the same confirmation pattern to clear every alert, with ActionDialogClickListener and
	 * code 1 behind a positive button labelled delete.
	 */
	public static class ConfirmClearDialogFragment extends BaseDialogFragment.ThinkDialogFragment<BreakInAlertListActivity> {
		public static final int CLEAR_REQUEST_CODE = 0;

		@Override
		@NonNull
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
			builder.setTitle(R.string.confirm);
			builder.setMessage(R.string.dialog_content_confirm_clear_break_in_alerts);
			builder.setPositiveButton(R.string.delete, new ActionDialogClickListener(this, 1));
			builder.setNegativeButton(R.string.cancel, null);
			return builder.create();
		}
	}
}
