/*
 * Shows the games as a three-column grid that starts in selection mode, so the user can pick games
 * and remove them. onCreate builds the title bar, adapter, remove button and loading bar, then
 * calls the presenter's loadResiduals as its last step. Results come back through the view
 * callbacks: showLoading shows the bar, showResults hides it and puts a fresh list into the
 * adapter, and showEmpty closes the screen. The remove button starts disabled and is passed to the
 * selection-change listener.
 */
package clean.lib.selmemex.ui.activity;

import mvp.RequiresPresenter;

import adapter.AppLockAdapter;

import selection.BaseSelectionAdapter;

import selmemex.listeners.RemoveGameButtonListener;
import selmemex.listeners.RemoveGameClickListener;
import selmemex.listeners.RemoveGameFinishListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.BaseActivity2;
import app.scan.view.ScanResultView;
import contract.RemoveGamePresenterContract;

import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.presenter.RemoveGamePresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.HashSet;
import java.util.List;

@RequiresPresenter(RemoveGamePresenter.class)
public class RemoveGameActivity extends BaseActivity2<RemoveGamePresenterContract> implements ScanResultView {
   /**
    * Set as the adapter's listener in onCreate so the adapter never holds a null listener.
    */
   public final NoOpItemListener itemListener = new NoOpItemListener();
   /**
    * Assigned in onCreate before the presenter is asked to load, so showLoading and showResults
    * can use it without a null check.
    */
   public ProgressBar loadingBar;
   public AppLockAdapter removeAdapter;

   @Override
   public final void showLoading() {
      this.loadingBar.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showResults(List<GameApp> apps) {
      this.loadingBar.setVisibility(View.GONE);
      this.removeAdapter.apps = apps;
      // The selection set is cleared on every new list, so picks made against the old list never
      // carry over to the new one.
      this.removeAdapter.selected.clear();
      // A full refresh, because the whole backing list has been replaced.
      this.removeAdapter.notifyDataSetChanged();
   }

   /**
    * The chosen games are removed: the screen closes and the game list shows what is left.
    */
   @Override
   public final void showEmpty() {
      finish();
   }

   @Override
   public final Context getContext() {
      // The activity is its own context for the presenter.
      return this;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_remove_games);
      TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
      TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
      configure.setTitle(R.string.title_remove_games);
      configure.setBackClickListener(new RemoveGameFinishListener(this));
      configure.apply();
      ThinkRecyclerView appRecyclerView = (ThinkRecyclerView)this.findViewById(R.id.rv_apps);
      AppLockAdapter mainAdapter = new AppLockAdapter();
      mainAdapter.activity = this;
      // Starts as a new empty set; showResults calls clear on it, so it must exist before any
      // result arrives.
      mainAdapter.selected = new HashSet<>();
      mainAdapter.setHasStableIds(true);
      this.removeAdapter = mainAdapter;
      this.removeAdapter.listener = this.itemListener;
      // Enter selection mode once and notify the selection listener
      if (!this.removeAdapter.selectable) {
         this.removeAdapter.selectable = true;
         BaseSelectionAdapter.SelectionChangeListener selectionListener = this.removeAdapter.selectionChangeListener;
         if (selectionListener != null) {
            selectionListener.onSelectModeChanged();
         }
      }
      // Three columns per row.
      appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
      appRecyclerView.setAdapter(this.removeAdapter);
      appRecyclerView.setHasFixedSize(true);
      Button btnRemove = (Button)this.findViewById(R.id.btn_remove);
      btnRemove.setOnClickListener(new RemoveGameClickListener(this));
      // Disabled at start; after this, only the button listener attached below holds a reference
      // to it.
      btnRemove.setEnabled(false);
      this.loadingBar = (ProgressBar)this.findViewById(R.id.cpb_loading);
      // Attached only after selection mode has been switched on above, so this listener does not
      // receive that first mode-change notice.
      this.removeAdapter.selectionChangeListener = new RemoveGameButtonListener(this, btnRemove);
      // Called last, after the adapter and loading bar are in place, because the view callbacks
      // use both.
      presenterDelegate.getPresenter().loadResiduals();
   }
}
