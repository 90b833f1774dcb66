/*
 * Shows the navigation list of storage roots in an ExpandableListView, with an upgrade entry, a
 * settings entry and recycle-bin and hidden-folder toggles. restoreState builds the loader
 * callbacks, onResume restarts loader 2 with them, and onLoadFinished creates or refreshes the
 * RootListAdapter and then expands groups, so restoreState must run before onResume. Expanded
 * groups are kept in expandedGroupIds as position strings, saved into the state bundle, written to
 * the "expand_ids" preference in onStop, and reapplied in onStart and after each load. Child
 * clicks open a root in the hosting BaseActivity; long clicks on bookmarks offer removal.
 */
package app.explorer.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import analytics.Analytics;
import app.main.AppPrefs;
import app.base.ConfirmDialog;
import app.base.FragmentBase;
import app.base.StateBundle;
import app.util2.CollectionUtils2;
import app.core.Logger2;
import app.feature.FeatureClickListener;
import app.group.RootGroup;
import app.license.LicenseManager2;
import app.manager.RootsLoader;
import app.manager.listener.DialogClickDispatcher;
import app.permission.guide2.GuideActionRunnable;
import presenter.BasePresenter;
import app.roots.RootListAdapter;
import app.explorer.network.DeleteServerClickListener;
import app.ui.clicks.ClickActionListener;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util3.FileOperations;
import fileexplorer.activity.BaseActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RootsFragment extends FragmentBase<BasePresenter> {

    public static final Logger2 LOGGER = Logger2.forClass(RootsFragment.class);
    public ExpandableListView listView;
    public RootListAdapter adapter;
    /**
     * Assigned only in restoreState; onResume hands it to restartLoader, so it is null until
     * restoreState has run.
     */
    public LoaderManager.LoaderCallbacks<Collection<RootInfo>> loaderCallbacks;
    /**
     * Taken from MainApplication in restoreState and passed to each RootsLoader.
     */
    public FileOperations fileOperations;
    /**
     * Both toggles are re-synced from preferences on every onResume.
     */
    public ThinkToggleButton recycleBinToggle;
    public ThinkToggleButton hiddenFolderToggle;
    public ScrollView rootScrollView;
    /**
     * Holds group positions as decimal strings such as "0" or "2", not group titles;
     * restoreExpandedGroups matches them against String.valueOf of each index.
     */
    public List<String> expandedGroupIds = new ArrayList<>();

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Wires views and click listeners only; the list gets its adapter later, from onLoadFinished.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_roots, container, false);
        Context context = inflater.getContext();
        View upgradeToVipView = rootView.findViewById(R.id.v_upgrade_to_vip);
        upgradeToVipView.setOnClickListener(new ActionClickListener(this, 0));
        // The upgrade entry is hidden when the license already grants pro access and shown
        // otherwise.
        if (LicenseManager2.getInstance(context).hasProAccess()) {
            upgradeToVipView.setVisibility(View.GONE);
        } else {
            upgradeToVipView.setVisibility(View.VISIBLE);
        }
        View settingView = rootView.findViewById(R.id.rl_settings);
        settingView.setOnClickListener(new app.player.ActionClickListener(this, 7));

        // setup recycle bin
        RelativeLayout recycleBinLayout = rootView.findViewById(R.id.rl_recycle_bin);
        recycleBinLayout.setOnClickListener(new ClickActionListener(this, 10));
        recycleBinToggle = rootView.findViewById(R.id.toggle_button_recycle_bin);
        recycleBinToggle.setOnClickListener(new FeatureClickListener(3, this, context));
        hiddenFolderToggle = rootView.findViewById(R.id.toggle_button_hidden_folder);
        hiddenFolderToggle.setOnClickListener(new ui.permission.ActionClickListener(1, this, context));

        // Setup list view
        listView = rootView.findViewById(android.R.id.list);
        listView.setOnChildClickListener(childClickListener);
        // Single choice mode lets onChildClick highlight the opened root with setItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnGroupExpandListener(groupExpandListener);
        listView.setOnGroupCollapseListener(groupCollapseListener);

        // 修改ExpandableListView 收起展开图标的位置
        int width = getResources().getDimensionPixelSize(R.dimen.side_navigation_width);
        boolean rtl = DeviceUtils.isRtl(context);
        int offset = rtl ? 50 : 10;
        // Worked example at 3x density with width 800px: in LTR, start = 800-180 = 620 and end =
        // 800-30 = 770. In RTL the values swap to 800-30 = 770 and 800-150 = 650.
        int start = width - DensityUtils.dpToPx(rtl ? 10 : 60);
        int end = width - DensityUtils.dpToPx(offset);
        listView.setIndicatorBoundsRelative(start, end);
        rootScrollView = rootView.findViewById(R.id.root_scrollview);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On television devices the fragment's view gets a solid primary-colour background.
        if (MainApplication.isTelevision) {
            getView().setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
        }

        // Enter into root mode when this list fragment is active
        BaseActivity.State state = ((BaseActivity) getActivity()).getState();
        // showAdvanced is reset to forceAdvanced on every resume, so any earlier value is
        // overwritten.
        state.showAdvanced = state.forceAdvanced;
        state.rootMode = true;

        listView.setOnItemLongClickListener(itemLongClickListener);

        final FragmentActivity activity = getActivity();
        // When the activity is gone, the preference sync and the loader restart below are skipped.
        if (activity == null) {
            return;
        }
        SharedPreferences recycleBinPrefs = getContext().getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
        // When the key is absent, the recycle bin counts as on; a null preferences object falls
        // back to the same default.
        boolean recycleBinEnabled = recycleBinPrefs != null ? recycleBinPrefs.getBoolean("recycleBin", true) : true;

        if (recycleBinEnabled) {
            recycleBinToggle.turnOn(false);
        } else {
            recycleBinToggle.turnOff(false);
        }

        SharedPreferences hiddenPrefs = getContext().getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
        // Hidden files count as off unless the preference says otherwise.
        boolean fileHidden = hiddenPrefs != null ? hiddenPrefs.getBoolean("fileHidden", false) : false;
        if (fileHidden) {
            hiddenFolderToggle.turnOn(false);
        } else {
            hiddenFolderToggle.turnOff(false);
        }

        // restartLoader drops any earlier loader with this id and calls onCreateLoader again, so
        // the root list is rebuilt on every resume; results arrive in onLoadFinished.
        LoaderManager.getInstance(activity).restartLoader(2, null, loaderCallbacks);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Preferences are read only when nothing was restored from state; a non-empty list from
        // restoreState wins.
        if (expandedGroupIds.size() == 0)
            expandedGroupIds = loadExpandedIds();

        // The adapter is often still null here because it is created in onLoadFinished, and then
        // this call does nothing; the load result reapplies expansion later.
        restoreExpandedGroups(expandedGroupIds);
    }

    @Override
    public void onStop() {
        List<String> listTmp = expandedGroupIds;
        Context context = getContext();
        // An empty list is saved synchronously as an empty string. That still makes the
        // "expand_ids" key exist, so onLoadFinished later restores positions (collapsing
        // everything) instead of applying the default expansion.
        if (CollectionUtils2.isNullOrEmpty(listTmp)) {
            if (context != null) {
                AppPrefs.mainPrefs.putString(context, "expand_ids", "");
            }
        } else {
            // A non-empty list is handed to GuideActionRunnable on a separate thread.
            new Thread(new GuideActionRunnable(13, listTmp, context)).start();
        }
        super.onStop();
    }

    /**
     * Base row type for the root list. Subclasses only use the no-argument constructor, so
     * layoutRes is item_root for every row.
     */
    public abstract static class ListItem {
        public final int layoutRes;

        public ListItem() {
            this.layoutRes = R.layout.item_root;
        }

        public abstract void bindView(View convertView);
    }

    /**
     * Row type that onChildClick routes to openPlaceholder on the activity.
     */
    public static final class PlaceholderItem extends ListItem {

        @Override
        public void bindView(View convertView) {
            TextView title = convertView.findViewById(android.R.id.title);
            TextView summary = convertView.findViewById(android.R.id.summary);
            Context context = convertView.getContext();
            PackageManager pm = context.getPackageManager();
            throw null;
        }
    }

    /**
     * Row backed by a RootInfo; onChildClick opens this root.
     */
    public static class RootItem extends ListItem {
        public final RootInfo root;

        public RootItem(RootInfo root) {
            this.root = root;
        }

        public RootItem(RootInfo root, int position) {
            this.root = root;
        }

        @Override
        public void bindView(View convertView) {
            final TextView title = convertView.findViewById(android.R.id.title);
            final TextView summary = convertView.findViewById(android.R.id.summary);

            final RootInfo root = this.root;

            title.setText(root.title);
            // A summary appears only for roots with extras, roots of the cloud storage documents
            // authority, or favourites, and even then only if it is non-empty. Every other row
            // hides it.
            if (root.hasExtra() || "fileexplorer.filemanager.ds.cloudstorage.documents".equals(root.authority) || root.isFavorite()) {
                final String text = root.summary;
                summary.setText(text);
                summary.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marker subtype: only rows of this type get the remove-bookmark prompt on long click.
     */
    public static final class BookmarkRootItem extends RootItem {
        public BookmarkRootItem(RootInfo root, int position) {
            super(root, position);
        }
    }

    /**
     * Opens the tapped root, marks its row as checked and logs an analytics event for it.
     */
    public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
            final BaseActivity activity = (BaseActivity) getActivity();
            ListItem item = (ListItem) adapter.getChild(groupPosition, childPosition);

            if (item instanceof RootItem) {
                // setItemChecked works on flat list indices, so the (group, child) pair is packed
                // first and then converted to its flat position.
                parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);
                final RootInfo root = ((RootItem) item).root;
                activity.openRoot(root, true);

                // Checks run in order: a root matching several predicates logs only the first
                // matching event, and a root matching none logs nothing.
                if (root.isHome()) {
                    Analytics.getInstance().logEvent("CLK_RootHome", null);
                } else if (root.isInternalStorage()) {
                    Analytics.getInstance().logEvent("CLK_RootInternalStorage", null);
                } else if (root.isSdCard()) {
                    Analytics.getInstance().logEvent("CLK_RootSdCard", null);
                } else if ("phone".equals(root.rootId)) {
                    Analytics.getInstance().logEvent("CLK_RootSystemDirectory", null);
                } else if ("root".equals(root.rootId)) {
                    Analytics.getInstance().logEvent("CLK_RootRoot", null);
                } else if (root.isDownload()) {
                    Analytics.getInstance().logEvent("CLK_RootDownload", null);
                } else if ("server".equals(root.derivedTag)) {
                    Analytics.getInstance().logEvent("CLK_RootTransferToPC", null);
                } else if (root.isConnect()) {
                    Analytics.getInstance().logEvent("CLK_RootConnect", null);
                } else if (root.isUserApp()) {
                    Analytics.getInstance().logEvent("CLK_RootUserApp", null);
                } else if ("fileexplorer.filemanager.ds.apps.documents".equals(root.authority) &&
                        "system_apps:".equals(root.rootId)) {
                    Analytics.getInstance().logEvent("CLK_RootSystemApp", null);
                } else if (root.isRecents()) {
                    Analytics.getInstance().logEvent("CLK_RootRecent", null);
                } else if (root.isImage()) {
                    Analytics.getInstance().logEvent("CLK_RootImage", null);
                } else if (root.isVideo()) {
                    Analytics.getInstance().logEvent("CLK_RootVideo", null);
                } else if (root.isAudio()) {
                    Analytics.getInstance().logEvent("CLK_RootAudio", null);
                } else if (root.isDocument()) {
                    Analytics.getInstance().logEvent("CLK_RootDocument", null);
                } else if (root.isArchive()) {
                    Analytics.getInstance().logEvent("CLK_RootArchive", null);
                } else if (root.isApk()) {
                    Analytics.getInstance().logEvent("CLK_RootApk", null);
                }
                // Returning false reports the click as not consumed to ExpandableListView.
                return false;
            } else if (item instanceof PlaceholderItem) {
                activity.openPlaceholder();
            } else {
                // Any row that is neither a RootItem nor a PlaceholderItem is treated as a
                // programming error.
                throw new IllegalStateException("Unknown root: " + item);
            }

            return false;
        }
    };


    /**
     * rowId is handled as a packed position, so its type is decoded first; long clicks on group
     * headers fall through and return false.
     */
    public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long rowId) {
            final int type = ExpandableListView.getPackedPositionType(rowId);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                int childPosition = ExpandableListView.getPackedPositionChild(rowId);
                int groupPosition = ExpandableListView.getPackedPositionGroup(rowId);
                ListItem item = (ListItem) adapter.getChild(groupPosition, childPosition);
                if (item instanceof PlaceholderItem) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    throw null;
                } else if (item instanceof BookmarkRootItem) {
                    final BookmarkRootItem bookmark = (BookmarkRootItem) item;
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.message = confirmDialog.context.getString(R.string.dialog_msg_remove_bookmark);
                    confirmDialog.cancelable = false;
                    // Removal is done by DialogClickDispatcher, which gets this fragment and the
                    // bookmark row. cancelable is cleared, so the prompt is meant to be closed
                    // through its buttons.
                    confirmDialog.setPositiveButton(R.string.remove, new DialogClickDispatcher(4, RootsFragment.this, bookmark));
                    confirmDialog.prepare();
                    confirmDialog.show();
                    // Returning true consumes the long click.
                    return true;
                }
            }
            return false;
        }
    };

    public final GroupExpandListener groupExpandListener = new GroupExpandListener(this);

    public final GroupCollapseListener groupCollapseListener = new GroupCollapseListener(this);

    @Override
    public void saveState(@NonNull StateBundle state) {
        // Stored under "group_position", the key that restoreState reads back.
        state.put(expandedGroupIds, "group_position");
        super.saveState(state);
    }

    /**
     * Splits the comma-separated "expand_ids" preference without converting the parts: "0,2" gives
     * ["0", "2"]. A missing or empty value gives an empty list.
     */
    public ArrayList<String> loadExpandedIds() {
        ArrayList result = new ArrayList();
        Context context = getContext();
        String ids = AppPrefs.mainPrefs.getString(context, "expand_ids", "");

        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            result.addAll(Arrays.asList(split));
        }

        return result;
    }

    @Override
    public void restoreState(StateBundle state) {
        if (state != null) {
            // A non-null bundle replaces the current list with the saved one.
            expandedGroupIds = (ArrayList) state.values.get("group_position");
        }
        final FragmentActivity activity = getActivity();
        // Captures the file operations and the activity state that onCreateLoader later passes to
        // RootsLoader. The activity must be a BaseActivity running under MainApplication.
        fileOperations = ((MainApplication) activity.getApplicationContext()).fileOperations;
        final BaseActivity.State activityState = ((BaseActivity) activity).getState();
        loaderCallbacks = new LoaderManager.LoaderCallbacks<Collection<RootInfo>>() {
            @Override
            public void onLoaderReset(@NonNull final Loader<Collection<RootInfo>> loader) {
                // Clearing the adapter makes the next onLoadFinished build a new RootListAdapter
                // instead of rebuilding the old one.
                adapter = null;
                listView.setAdapter((ExpandableListAdapter) null);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Collection<RootInfo>> loader, Collection<RootInfo> result) {
                // Results that arrive while the fragment is not added are ignored; getArguments
                // and getString below rely on an attached fragment.
                if (RootsFragment.this.isAdded()) {
                    ArrayList<String> tempExpandedGroupIds;
                    Intent includeApps = getArguments().getParcelable("includeApps");
                    // The first load creates and attaches the adapter. Later loads rebuild its
                    // groups in place and notify the list.
                    if (adapter == null) {
                        adapter = new RootListAdapter(activity, result);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.buildGroups(result);
                        adapter.notifyDataSetChanged();
                    }

                    SharedPreferences currentPrefs = activity.getSharedPreferences(AppPrefs.mainPrefs.prefsName, Context.MODE_PRIVATE);
                    // Until "expand_ids" has ever been written, the storage and bookmark groups
                    // are expanded by matching their localized titles. For example, titles
                    // [Storage, Tools, Bookmark] expand groups 0 and 2. Once the key exists, even
                    // as an empty string, saved positions are restored instead.
                    if (currentPrefs == null || !currentPrefs.contains("expand_ids")) {
                        String groupStorage = getString(R.string.left_menu_storage);
                        String groupBookmark = getString(R.string.left_menu_bookmark);

                        SharedPreferences expandPrefs = activity.getSharedPreferences(AppPrefs.mainPrefs.prefsName, Context.MODE_PRIVATE);
                        if (expandPrefs == null || !expandPrefs.contains("expand_ids")) {
                            int count = adapter.groups.size();
                            for (int i = 0; i < count; i++) {
                                if (groupStorage.equals(((RootGroup) adapter.groups.get(i)).title)) {
                                    listView.expandGroup(i);
                                } else if (groupBookmark.equals(((RootGroup) adapter.groups.get(i)).title)) {
                                    listView.expandGroup(i);
                                }
                            }
                        }
                    } else {
                        // Reloading from preferences here replaces whatever list was restored from
                        // the state bundle.
                        tempExpandedGroupIds = loadExpandedIds();
                        expandedGroupIds = tempExpandedGroupIds;
                        restoreExpandedGroups(tempExpandedGroupIds);
                    }
                }
            }

            @NonNull
            @Override
            public Loader<Collection<RootInfo>> onCreateLoader(int id, Bundle args) {
                // Each restart builds a new RootsLoader over the activity, fileOperations and
                // state captured in restoreState.
                return (Loader) new RootsLoader(activity, fileOperations, activityState);
            }
        };
    }

    /**
     * A null or empty list collapses every group. Otherwise each group whose index string is in
     * the list is expanded, and groups not listed are left as they are. Nothing happens while the
     * adapter is null.
     */
    public void restoreExpandedGroups(List<String> expandedGroupIds) {
        if (CollectionUtils2.isNullOrEmpty(expandedGroupIds)) {
            ExpandableListView expandableListView = listView;
            RootListAdapter rootListAdapter = adapter;
            if (rootListAdapter != null) {
                for (int i = 0; i < rootListAdapter.getGroupCount(); i++) {
                    expandableListView.collapseGroup(i);
                }
            }
        } else {
            ExpandableListView expandableListView = listView;
            RootListAdapter rootListAdapter = adapter;
            if (rootListAdapter != null) {
                int count = rootListAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    // Worked example: with 4 groups and ["0", "2", "5"], groups 0 and 2 expand,
                    // and "5" matches no index, so it is ignored.
                    if (expandedGroupIds.contains(String.valueOf((long) i))) {
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }

    }
}
