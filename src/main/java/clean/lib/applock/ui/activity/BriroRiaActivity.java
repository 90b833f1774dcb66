/*
 * A settings screen for the disguise lock feature, with an on/off toggle, a list of apps and
 * title-bar actions to select or deselect all of them. onCreate reads the "disguise_enabled" flag
 * from the "app_lock" preferences and uses it to set up the title bar, the toggle, the status
 * text, the mask view and the recycler view. After that, the JunkListView callbacks replace the
 * list or flip single items. Each callback reads the flag again, so the select-all actions show
 * only while the feature is on and the list has entries. Every callback dereferences adapter,
 * titleBar or toggleButton, and onCreate assigns these, so it must have run first.
 */
package clean.lib.applock.ui.activity;

import app.lock.model.AppItem;

import mvp.RequiresPresenter;

import app.applock.list.DisguiseAppAdapter;
import app.scan.presenter.CacheCleanPresenter;
import app.scan.presenter.JunkListView;
import app.applock.BriroRiaCloseListener;
import app.applock.BriroRiaListener;
import app.applock.BriroRiaTitleBarListener;
import app.applock.BriroRiaTitleBarRightListener;
import app.applock.BriroRiaToggleClickListener;
import app.applock.BriroRiaToggleListener;
import listeners.FileListFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import clean.lib.applock.ui.presenter.BriroRiaPresenter;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(BriroRiaPresenter.class)
public class BriroRiaActivity extends clean.lib.applock.ui.activity.BaseLockActivity<CacheCleanPresenter>
        implements JunkListView {
    public static final int INITIAL_VALUE;
    /**
     * Both menu items are kept as fields so the list callbacks can change their visibility after
     * the title bar has been built.
     */
    public TitleBar.MenuItem deselectAllItem;
    public TitleBar.MenuItem selectAllItem;
    public TitleBar titleBar;
    public ThinkToggleButton toggleButton;
    /**
     * Created in onCreate with a BriroRiaListener, and each list callback swaps its items
     * wholesale.
     */
    public DisguiseAppAdapter adapter;

    @Override
    public final void onItemsUpdated(final List<AppItem> appItems) {
        // The adapter takes the given list reference, and notifyDataSetChanged then redraws every
        // row from it.
        adapter.items = appItems;
        adapter.notifyDataSetChanged();
        final SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Both conditions must hold: with the flag on but zero apps, both menu items are hidden,
        // and with the flag off they are hidden whatever the list holds.
        final boolean v = preferences != null && preferences.getBoolean("disguise_enabled", false)
                && !app.util2.CollectionUtils2.isNullOrEmpty(appItems);
        selectAllItem.visible = v;
        deselectAllItem.visible = v;
        // Setting visible only changes the menu item fields, and update() is what redraws the
        // title bar with the new values.
        titleBar.update();
    }

    @Override
    public final void onItemUnselected(final AppItem appItem) {
        // Selection is stored on the item itself, not in the adapter, so a full redraw is enough
        // to show the change.
        appItem.selected = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemSelected(final AppItem appItem) {
        appItem.selected = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like onItemsUpdated, and also syncs the toggle to the stored flag.
     */
    @Override
    public final void onItemsLoaded(final List<AppItem> appItems) {
        adapter.items = appItems;
        adapter.notifyDataSetChanged();
        final SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final boolean v = preferences != null && preferences.getBoolean("disguise_enabled", false)
                && !app.util2.CollectionUtils2.isNullOrEmpty(appItems);
        selectAllItem.visible = v;
        deselectAllItem.visible = v;
        titleBar.update();
        // Only switches the toggle on; when the flag is off this leaves the toggle as it was.
        if (preferences != null && preferences.getBoolean("disguise_enabled", false)) {
            toggleButton.turnOn(false);
        }
    }

    @Override
    public final Context getContext() {
        // The activity serves as the Context the view interface asks for.
        return this;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock);
        final SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Sets the starting visibility of the select and deselect items before the list has
        // loaded.
        final boolean shown = preferences != null &&
                preferences.getBoolean("disguise_enabled", false);

        final ArrayList<TitleBar.MenuItem> titleBarItems = new ArrayList<>();
        // Three items are added in this order: help, select all, deselect all.
        titleBarItems.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_help),
                new TitleBar.MenuText(R.string.help),
                new FileListFragment(this)));
        selectAllItem = new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_disguise_select_all),
                new TitleBar.MenuText(R.string.select_all),
                new BriroRiaTitleBarListener(this));
        selectAllItem.visible = shown;
        titleBarItems.add(selectAllItem);
        deselectAllItem = new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_disguise_unselect_all),
                new TitleBar.MenuText(R.string.deselect_all),
                new BriroRiaTitleBarRightListener(this));
        deselectAllItem.visible = shown;
        titleBarItems.add(deselectAllItem);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        // Three items are added, but this configure call sets the visible-item limit to two.
        configure.setMaxVisibleItems(2);
        // The menu items are held by the title bar the configure object belongs to.
        titleBar.menuItems = titleBarItems;
        configure.setTitle(R.string.title_disguise);
        configure.setBackClickListener(new BriroRiaCloseListener(this));
        // apply() is called after the title, back listener and items are all set.
        configure.apply();

        final SharedPreferences preferences2 = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final boolean v1 = preferences2 != null &&
                preferences2.getBoolean("disguise_enabled", false);
        final TextView switchTextView = (TextView) findViewById(R.id.tv_switch);
        // With the flag on, the text reads "enabled" and the mask is gone; with it off, the text
        // reads "disabled" and the mask is visible.
        switchTextView.setText(v1 ? R.string.enabled : R.string.disabled);
        final View maskView = findViewById(R.id.v_mask);
        maskView.setVisibility(v1 ? View.GONE : View.VISIBLE);
        toggleButton = (ThinkToggleButton) findViewById(R.id.sw_enable);
        // The state listener gets the status text and mask so it can update them when the toggle
        // changes, the same pair set just above.
        toggleButton.setThinkToggleButtonListener(
                new BriroRiaToggleListener(this, switchTextView, maskView));
        toggleButton.setOnClickListener(new BriroRiaToggleClickListener(this));
        // Starting state follows the flag, so the toggle matches the text and mask set above.
        if (v1) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }

        final View emptyView = findViewById(R.id.rl_empty_view);
        final ThinkRecyclerView recyclerView = (ThinkRecyclerView) findViewById(R.id.trv_disguise_lock);
        // Registered as the recycler view's empty view for when the list has no apps.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DisguiseAppAdapter();
        // The item listener is attached before the adapter is set on the recycler view.
        adapter.listener = new BriroRiaListener(this);
        recyclerView.setAdapter(adapter);
    }

    static {
        INITIAL_VALUE = 0;
    }
}
