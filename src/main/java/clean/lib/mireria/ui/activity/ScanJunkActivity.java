/*
 * Runs the junk-scan screen. It takes a scan task from a shared data store, asks the presenter to
 * scan it, and shows one progress row per junk category while the scan runs. When the scan
 * finishes, it shows a selectable list of junk groups and a clean button. The presenter reports
 * back through onScanProgress and onScanFinished, and pageState stops late progress updates from
 * overwriting the finished view. Cleaning goes through startClean, which on Android 11 and later
 * may first open the system clear-cache screen, continue in onActivityResult, and only then pass
 * the selected keys to CleanJunkActivity. Two dialog fragments ask for usage access and all-files
 * access before a clean.
 */
package clean.lib.mireria.ui.activity;

import app.patterns.ScanTask;

import app.main.DebugFlags;

import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;
import actions.ActionClickListener5;
import app.clean.ui.ClickActionListener;

import mvp.RequiresPresenter;

import app.util.StringUtils;
import app.util.ActivityDataStore;
import app.util.DensityUtils;
import app.util.DeviceUtils;

import contract.JunkScanHost;
import contract.JunkScanContract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.model.ItemIndex;
import app.backup.model.ItemGroup;
import app.backup.model.ProgressTracker;

import app.cachekey.CacheKey;

import app.ui.BaseActivity2;

import app.widgets.StickyHeaderHelper;

import app.renlalin.RecentAppItemAnimator;

import app.dispatch.ScanJunkClickListener;

import app.ui.click.ButtonClickHandler;

import handlers.ActionClickListener;

import app.core.Logger2;

import ads.mediation.AdMarker;

import app.util2.CollectionUtils2;

import app.ads.CommonUtils;

import clean.lib.mireria.ui.presenter.ScanJunkPresenter;

import com.velvotra.core.AdManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import widget.ScanItemView;

import fileexplorer.filemanager.ds.R;

import expandable.ExpandableList;

import mireria.adapter.JunkAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * getPresenter returns the JunkScanContract that the base class supplies. This class overrides the
 * JunkScanHost callbacks (onScanProgress, onScanFinished and the usage-access pair) further down.
 */
@RequiresPresenter(ScanJunkPresenter.class)
public class ScanJunkActivity extends BaseActivity2<JunkScanContract> implements JunkScanHost, AdMarker {
    public static final Logger2 logger = new Logger2("ScanJunkActivity");

    /**
     * One private preferences file holds both the last cache-clean timestamp and the number of
     * times the usage-access dialog has been shown.
     */
    private static final String KEY_JUNK_CLEAN_PREFS = "junk_clean";
    private static final String KEY_LAST_CLEAN_CACHE_TIME = "last_clean_cache_time";
    private static final String KEY_SHOW_DATA_ACCESS_PERMISSION_DIALOG_COUNT = "show_data_access_permission_dialog_count";

    /**
     * A result for 101 is grouped, sized and passed to CleanJunkActivity, and the activity then
     * finishes. A successful result for 102 takes a persistable tree grant and starts a rescan.
     */
    private static final int REQUEST_CODE_CLEAR_APP_CACHE = 101;
    private static final int REQUEST_CODE_APP_STORAGE_ACCESS = 102;

    /**
     * pageState starts at 0, so the first setPageState(PAGE_STATE_SCANNING) call always takes
     * effect. Any value other than 2 shows the result layout.
     */
    private static final int PAGE_STATE_SCANNING = 2;
    private static final int PAGE_STATE_SCANNED = 3;

    /**
     * Read once in onCreate and reused for every later rescan. If it is null, the activity
     * finishes before any scan starts.
     */
    public ScanTask junkFinder;

    public JunkAdapter junkAdapter;
    public ThinkRecyclerView junkList;

    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public Button cleanButton;
    public LinearLayout scanListLayout;
    public ViewGroup buttonArea;

    /**
     * Posts to the main thread. onDestroy clears it, so the delayed post from onScanFinished
     * cannot run after destroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * onScanProgress fills these rows by type: 0 is cache, 1 is ad junk, 2 is obsolete APKs, 3 is
     * residual files and 4 is clean more.
     */
    public ScanItemView cacheItem;
    public ScanItemView adJunkItem;
    public ScanItemView obsoleteApkItem;
    public ScanItemView cleanMoreItem;
    public ScanItemView residualFilesItem;

    public int pageState;

    /**
     * When either flag is true at onStart, the flag is cleared and a rescan or clean runs.
     */
    public boolean pendingScan = false;
    public boolean pendingClean = false;
    /**
     * Set by onUsageAccessPending. While it is true, requestPermissionsIfNeeded shows the
     * usage-access dialog instead of cleaning, up to three times.
     */
    public boolean cleanAfterPermission = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_junk);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_junk_clean);
        titleBarConfigure.setBackClickListener(new ActionClickListener2(this, 11));
        titleBarConfigure.apply();

        sizeText = findViewById(R.id.tv_size);
        sizeUnitText = findViewById(R.id.tv_size_unit);
        tipText = findViewById(R.id.tv_tip);

        junkList = findViewById(R.id.rv_junk);
        junkList.setItemAnimator(new RecentAppItemAnimator());
        junkList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        junkAdapter = new JunkAdapter();
        junkList.setAdapter(junkAdapter);
        // Selection changes in the adapter go to a JunkSizeCallback that holds this activity.
        junkAdapter.selectionListener = new JunkSizeCallback(this);

        // Pins the current group header above the list as it scrolls, using the adapter for the
        // header views.
        new StickyHeaderHelper<>(
                findViewById(R.id.v_sticky_header_container), junkList, junkAdapter).attach();

        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ActionClickListener(this, 12));

        buttonArea = findViewById(R.id.v_button_area);

        scanListLayout = findViewById(R.id.ll_scan_list);

        // Rows are added in this order, so the residual-files row sits above clean more even
        // though its type number (3) is lower than clean more's (4).
        String cacheTitleText = getString(R.string.item_title_cache);
        cacheItem = new ScanItemView(this);
        cacheItem.setTitleText(cacheTitleText);
        scanListLayout.addView(cacheItem);

        String adJunkTitleText = getString(R.string.item_title_ad_junk);
        adJunkItem = new ScanItemView(this);
        adJunkItem.setTitleText(adJunkTitleText);
        scanListLayout.addView(adJunkItem);

        String obsoleteApkTitleText = getString(R.string.item_title_obsolete_apk);
        obsoleteApkItem = new ScanItemView(this);
        obsoleteApkItem.setTitleText(obsoleteApkTitleText);
        scanListLayout.addView(obsoleteApkItem);

        String residualFilesTitleText = getString(R.string.item_title_residual_files);
        residualFilesItem = new ScanItemView(this);
        residualFilesItem.setTitleText(residualFilesTitleText);
        scanListLayout.addView(residualFilesItem);

        String cleanMoreTitleText = getString(R.string.item_title_clean_more);
        cleanMoreItem = new ScanItemView(this);
        cleanMoreItem.setTitleText(cleanMoreTitleText);
        scanListLayout.addView(cleanMoreItem);

        // Collect input data
        ActivityDataStore dataStore = ActivityDataStore.getInstance();
        // If no task was stored under this key, the activity finishes and returns before
        // getPresenter is touched.
        junkFinder = (ScanTask) dataStore.get("mireria://junkfinder");
        if (junkFinder == null) {
            finish();
            return;
        }

        // The progress rows are made visible before the scan starts, so the first onScanProgress
        // call has a view to update.
        setPageState(PAGE_STATE_SCANNING);
        getPresenter().startScan(junkFinder, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (pendingScan) {
            // The flag is cleared before the rescan, so a later onStart does not repeat it.
            pendingScan = false;
            if (junkFinder != null) {
                setPageState(PAGE_STATE_SCANNING);
                getPresenter().startScan(junkFinder, true);
            }
        }

        if (pendingClean) {
            // Cleared before startClean, which may leave for the system screen and bring the
            // activity back through onStart again.
            pendingClean = false;
            startClean();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The selected keys are copied and grouped by type. The accessCount of every type-0 key is
        // summed, and type 0 is then removed from the index that goes to CleanJunkActivity. For
        // example, type-0 keys with 300 and 200 give cleanJunkSize 500. On RESULT_OK both size
        // arguments are 500; otherwise the estimate passed is 0.
        if (requestCode == REQUEST_CODE_CLEAR_APP_CACHE) {
            JunkAdapter junkAdapter = this.junkAdapter;
            Set<CacheKey> selectedItems = junkAdapter.selectedItems;
            HashSet<CacheKey> filteredKeys = new HashSet<>(selectedItems);
            ItemIndex itemIndex = new ItemIndex(filteredKeys);
            SparseArray<Set<CacheKey>> itemsByType = itemIndex.itemsByType;

            long cleanJunkSize = 0;
            Set<CacheKey> cacheKeys = itemsByType.get(0);
            if (cacheKeys != null) {
                for (CacheKey key : cacheKeys) {
                    cleanJunkSize += key.accessCount.get();
                }
            }
            itemsByType.remove(0);
            long estimatedJunkSize = cleanJunkSize;

            if (resultCode == Activity.RESULT_OK) {
                logger.debug("App Cache cleared");
                CleanJunkActivity.launchToClean(this, itemIndex, cleanJunkSize, estimatedJunkSize);

                // Only a successful system clear records the clean time.
                long lastCleanCacheTime = System.currentTimeMillis();
                SharedPreferences prefs = getSharedPreferences(KEY_JUNK_CLEAN_PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = (prefs == null) ? null : prefs.edit();
                if (prefsEditor != null) {
                    prefsEditor.putLong(KEY_LAST_CLEAN_CACHE_TIME, lastCleanCacheTime);
                    prefsEditor.apply();
                }
            } else {
                logger.debug("Fail to clear App Cache");
                CleanJunkActivity.launchToClean(this, itemIndex, cleanJunkSize, 0);
            }

            // Finishes whatever the result, because CleanJunkActivity has already been launched in
            // both branches.
            finish();
            return;
        } else if (requestCode == REQUEST_CODE_APP_STORAGE_ACCESS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // A persistable read/write grant survives process restarts, so the rescan and
                    // later scans can use the granted tree.
                    getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    if (junkFinder != null) {
                        setPageState(PAGE_STATE_SCANNING);
                        getPresenter().startScan(junkFinder, true);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        // Drops every pending runnable on the handler, including the 200 ms post from
        // onScanFinished.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    public final void startClean() {
        // The special handling runs only when a selected key has hashSeed 0 and the device is on
        // API 30 or later. Every other case falls through to the plain clean path at the end.
        if (hasPendingItems() && Build.VERSION.SDK_INT >= 30) {
            // With this flag on, API 31 and later always go to the system clear-cache screen. On
            // API 30 that screen opens only when tree access is missing; otherwise control falls
            // through to the plain path.
            if (DebugFlags.isFlagType15Enabled(this)) {
                // Let the system clear the app caches and come back with the result
                if (Build.VERSION.SDK_INT >= 31) {
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(
                            this,
                            new Intent(StorageManager.ACTION_CLEAR_APP_CACHE),
                            REQUEST_CODE_CLEAR_APP_CACHE
                    );

                    // Records the time just before the app goes to the system screen. Returning
                    // here leaves the rest of the work to onActivityResult.
                    AdManager.getInstance().recordBackgroundTime();
                    return;
                } else if (Build.VERSION.SDK_INT >= 30) {
                    if (DeviceUtils.hasExternalStorageTreeAccess(this)) {
                        // Access already granted, go on to the clean page below
                    } else {
                        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(
                                this,
                                new Intent(StorageManager.ACTION_CLEAR_APP_CACHE),
                                REQUEST_CODE_CLEAR_APP_CACHE
                        );

                        AdManager.getInstance().recordBackgroundTime();
                        return;
                    }
                }
            } else {
                // Without access, clean everything except the cache items
                JunkAdapter junkAdapter = this.junkAdapter;
                Set<CacheKey> selectedItems = junkAdapter.selectedItems;
                HashSet<CacheKey> filteredKeys = new HashSet<>(selectedItems);
                ItemIndex itemIndex = new ItemIndex(filteredKeys);
                itemIndex.itemsByType.remove(0);
                CleanJunkActivity.launchToClean(this, itemIndex, 0, 0);
                return;
            }
        }

        JunkAdapter junkAdapter = this.junkAdapter;
        Set<CacheKey> selectedItems = junkAdapter.selectedItems;
        HashSet<CacheKey> filteredKeys = new HashSet<>(selectedItems);
        // The clean time is written once if any selected key has hashSeed 0. The break stops
        // further writes.
        for (CacheKey key : filteredKeys) {
            if (key.hashSeed == 0) {
                long lastCleanCacheTime = System.currentTimeMillis();
                SharedPreferences prefs = getSharedPreferences(KEY_JUNK_CLEAN_PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = (prefs == null) ? null : prefs.edit();
                if (prefsEditor != null) {
                    prefsEditor.putLong(KEY_LAST_CLEAN_CACHE_TIME, lastCleanCacheTime);
                    prefsEditor.apply();
                }
                break;
            }
        }

        // Every selected key, including type 0, goes to CleanJunkActivity with both sizes 0, and
        // this screen then closes.
        ItemIndex itemIndex = new ItemIndex(filteredKeys);
        CleanJunkActivity.launchToClean(this, itemIndex, 0, 0);
        finish();
    }

    @Override
    public final void onScanProgress(SparseArray<ProgressTracker> statusByType) {
        // Once the results are showing, late progress callbacks are ignored so they cannot change
        // the summary.
        if (pageState == PAGE_STATE_SCANNED) {
            logger.debug("Scan already finished, avoid show scan status");
            return;
        }

        ProgressTracker cacheStatus = statusByType.get(0);
        ProgressTracker adJunkStatus = statusByType.get(1);
        ProgressTracker obsoleteApkStatus = statusByType.get(2);
        ProgressTracker cleanMoreStatus = statusByType.get(4);
        ProgressTracker residualFilesStatus = statusByType.get(3);

        // A missing tracker counts as 0 bytes and unfinished. A tracker counts as finished only
        // when its count is exactly 2.
        long cacheSize = (cacheStatus != null) ? cacheStatus.bytesTotal.get() : 0L;
        showItemSize(cacheSize, cacheItem, cacheStatus != null && cacheStatus.count == 2);
        long adJunkSize = (adJunkStatus != null) ? adJunkStatus.bytesTotal.get() : 0L;
        showItemSize(adJunkSize, adJunkItem, adJunkStatus != null && adJunkStatus.count == 2);
        long obsoleteApkSize = (obsoleteApkStatus != null) ? obsoleteApkStatus.bytesTotal.get() : 0L;
        showItemSize(obsoleteApkSize, obsoleteApkItem, obsoleteApkStatus != null && obsoleteApkStatus.count == 2);
        long cleanMoreSize = (cleanMoreStatus != null) ? cleanMoreStatus.bytesTotal.get() : 0L;
        showItemSize(cleanMoreSize, cleanMoreItem, cleanMoreStatus != null && cleanMoreStatus.count == 2);
        long residualFilesSize = (residualFilesStatus != null) ? residualFilesStatus.bytesTotal.get() : 0L;
        showItemSize(residualFilesSize, residualFilesItem, residualFilesStatus != null && residualFilesStatus.count == 2);

        // Sums every tracker in the array, including types that have no row. For example, cache at
        // 1000 plus ad junk at 500 gives a summary of 1500.
        long totalSize = 0;
        for (int i = 0, size = statusByType.size(); i < size; i++) {
            totalSize += statusByType.valueAt(i).bytesTotal.get();
        }

        updateSummary(totalSize);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onScanFinished(List<ItemGroup> junkGroups, Set<CacheKey> selectedItems) {
        // A null or empty group list goes straight to the completed page.
        if (CollectionUtils2.isNullOrEmpty(junkGroups)) {
            CleanJunkActivity.launchCompletedPage(this);
            finish();
            return;
        }

        // The headline total is the sum of each group's cursor value.
        long totalSize = 0;
        for (ItemGroup group : junkGroups) {
            totalSize += group.cursor;
        }
        // Below API 30, a zero total also goes to the completed page. On API 30 and later the list
        // is still shown.
        if (totalSize <= 0 && Build.VERSION.SDK_INT < 30) {
            // Nothing to clean
            CleanJunkActivity.launchCompletedPage(this);
            finish();
            return;
        }

        JunkAdapter junkAdapter = this.junkAdapter;
        // A null selection becomes an empty set, so the later loops and hasPendingItems can
        // iterate it.
        if (selectedItems != null) {
            junkAdapter.selectedItems = selectedItems;
        } else {
            junkAdapter.selectedItems = new HashSet<>();
        }
        junkAdapter.setGroups(junkGroups);
        // The expandable index is rebuilt from the groups just set, so it matches what
        // notifyDataSetChanged will draw.
        junkAdapter.expandableList = new ExpandableList(junkAdapter.getGroups());
        junkAdapter.notifyDataSetChanged();

        updateSummary(totalSize);

        // The clean button size comes from the selected keys' accessCount values, not from the
        // group totals shown in the summary.
        long cleanJunkSize = 0;
        for (CacheKey cacheKey : junkAdapter.selectedItems) {
            cleanJunkSize += cacheKey.accessCount.get();
        }
        updateCleanButton(cleanJunkSize);

        // After 200 ms, posts a runnable built with this activity and the value 10. onDestroy
        // discards it if it is still pending.
        handler.postDelayed(new androidx.activity.nvJULBLc_2(this, 10), 200);
    }

    /**
     * Each call replaces the button's click listener. A positive size shows the formatted size;
     * zero or less shows the remove label.
     */
    public final void updateCleanButton(long size) {
        if (size > 0) {
            cleanButton.setOnClickListener(new ActionClickListener3(this, 12));
            cleanButton.setEnabled(true);
            cleanButton.setText(getString(R.string.btn_junk_clean_size,
                    StringUtils.formatSize(1, size)));
        } else {
            cleanButton.setText(R.string.remove);
            // With this flag on, a zero-size button is disabled. Otherwise it stays clickable with
            // a different listener.
            if (DebugFlags.isFlagType8Enabled(this)) {
                cleanButton.setEnabled(false);
            } else {
                cleanButton.setOnClickListener(new ActionClickListener4(this, 9));
                cleanButton.setEnabled(true);
            }
        }
    }

    public final void updateSummary(long size) {
        // The formatted size arrives as a pair: the number goes in sizeText and the unit in
        // sizeUnitText.
        Pair<String, String> sizeFix = CommonUtils.formatFileSize(size);
        sizeText.setText(sizeFix.first);
        sizeUnitText.setText(sizeFix.second);
        tipText.setText(getString(R.string.cleanable));
    }

    /**
     * Static, so it works on any row. The finished state shows the check mark and hides the
     * spinner; otherwise the reverse.
     */
    public static void showItemSize(long size, ScanItemView view, boolean isFinished) {
        view.setSizeText(StringUtils.formatSize(1, size));
        if (isFinished) {
            view.checkMarkView.setVisibility(View.VISIBLE);
            view.progressView.setVisibility(View.GONE);
        } else {
            view.checkMarkView.setVisibility(View.GONE);
            view.progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true if any selected key has hashSeed 0. An empty selection returns false.
     */
    public final boolean hasPendingItems() {
        JunkAdapter junkAdapter = this.junkAdapter;
        Set<CacheKey> selectedItems = junkAdapter.selectedItems;
        HashSet<CacheKey> filteredKeys = new HashSet<>(selectedItems);
        for (CacheKey key : filteredKeys) {
            if (key.hashSeed == 0) {
                return true;
            }
        }

        return false;
    }

    public final void setPageState(int state) {
        // Repeated calls with the same state do nothing. INVISIBLE keeps each hidden view's layout
        // space.
        if (pageState == state) {
            return;
        }

        pageState = state;
        if (state == PAGE_STATE_SCANNING) {
            scanListLayout.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.INVISIBLE);
            junkList.setVisibility(View.INVISIBLE);
        } else {
            scanListLayout.setVisibility(View.INVISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            junkList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onUsageAccessPending() {
        cleanAfterPermission = true;
    }

    @Override
    public final void onUsageAccessResolved() {
        cleanAfterPermission = false;
    }

    /**
     * Returns early if the adapter is not yet set, because both branches below read its selection.
     */
    public final void requestPermissionsIfNeeded() {
        if (junkAdapter == null) {
            return;
        }

        int showDialogCount = 0;
        SharedPreferences prefs = getSharedPreferences(KEY_JUNK_CLEAN_PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            showDialogCount = prefs.getInt(KEY_SHOW_DATA_ACCESS_PERMISSION_DIALOG_COUNT, 0);
        }

        // The count is stored in the preferences, so the usage-access dialog appears at most three
        // times across launches. For example, a stored count of 2 shows the dialog and stores 3;
        // the next call goes to the else branch.
        if (cleanAfterPermission && showDialogCount < 3) {
            UsageAccessDialogFragment dialogFragment =
                    UsageAccessDialogFragment.newInstance(true);
            dialogFragment.showSafely(this, "AskForUsageAccessDialogFragment");

            showDialogCount++;
            SharedPreferences prefs2 = getSharedPreferences(KEY_JUNK_CLEAN_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = (prefs2 == null) ? null : prefs2.edit();
            if (prefsEditor != null) {
                prefsEditor.putInt(KEY_SHOW_DATA_ACCESS_PERMISSION_DIALOG_COUNT, showDialogCount);
                prefsEditor.apply();
            }
        } else {
            // On API 30 and later, with flag 15 off and cache keys selected, the all-files dialog
            // is shown instead of cleaning. Otherwise cleaning starts at once.
            boolean needCheckAllFilesAccess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            if (needCheckAllFilesAccess && !DebugFlags.isFlagType15Enabled(this) && hasPendingItems()) {
                logger.debug("AppAllFilesAccessGranted not granted, ask user to grant");
                AllFilesAccessDialogFragment dialogFragment =
                        new AllFilesAccessDialogFragment();
                dialogFragment.showSafely(this, "AskForAppAllFilesAccessDialogFragment");
            } else {
                logger.debug("AppAllFilesAccessGranted granted");
                startClean();
            }
        }
    }

    public static class UsageAccessDialogFragment extends BaseDialogFragment.ThinkDialogFragment<ScanJunkActivity> {

        public static final int defaultValue = 0;

        /**
         * The CLOSE_TO_CLEAN argument is read back in onCreateDialog and passed to the not-now
         * listener.
         */
        public static UsageAccessDialogFragment newInstance(boolean closeToClean) {
            final UsageAccessDialogFragment fragment = new UsageAccessDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("CLOSE_TO_CLEAN", closeToClean);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);

            final ImageView ivTip = view.findViewById(R.id.iv_tip);
            ivTip.setImageResource(R.drawable.img_vector_junk_permission);

            final TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.text_grant_permission_to_find_cache_up_to_gb);

            view.findViewById(R.id.iv_close).setOnClickListener(new ActionClickListener(this, 13));

            final Bundle args = getArguments();
            // If the arguments are missing, closeToClean is false.
            final boolean closeToClean = args != null && args.getBoolean("CLOSE_TO_CLEAN", false);
            final Button notNowButton = view.findViewById(R.id.btn_negative);
            notNowButton.setText(R.string.not_now);
            notNowButton.setOnClickListener(new ScanJunkClickListener(this, closeToClean));

            final Button grantButton = view.findViewById(R.id.btn_positive);
            grantButton.setText(R.string.grant);
            grantButton.setOnClickListener(new ActionClickListener3(this, 13));

            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(view)
                    .create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            // Returns without sizing when the fragment is detached or has no dialog yet.
            if (getContext() == null || getDialog() == null) {
                return;
            }

            final Window window = getDialog().getWindow();
            int margin = DensityUtils.dpToPx(30);
            // The transparent window background lets the inflated layout's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog width is the screen width minus 30 dp on each side. If dpToPx(30) gives
            // 90, a 1080-px screen yields 900 px.
            window.setLayout(
                    DeviceUtils.getScreenSize(getContext()).x - margin * 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Uses the same tip layout and sizing as the usage-access dialog but with the files-access
     * message, and it takes no arguments.
     */
    public static class AllFilesAccessDialogFragment extends BaseDialogFragment.ThinkDialogFragment<ScanJunkActivity> {

        public static final int defaultValue = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);

            final ImageView ivTip = view.findViewById(R.id.iv_tip);
            ivTip.setImageResource(R.drawable.img_vector_junk_permission);

            final TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.dialog_msg_grant_files_access_to_clean_cache);

            view.findViewById(R.id.iv_close).setOnClickListener(new ClickActionListener(this, 14));

            final Button notNowButton = view.findViewById(R.id.btn_negative);
            notNowButton.setText(R.string.not_now);
            notNowButton.setOnClickListener(new ActionClickListener5(this, 15));

            final Button grantButton = view.findViewById(R.id.btn_positive);
            grantButton.setText(R.string.grant);
            grantButton.setOnClickListener(new ButtonClickHandler(this, 19));

            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(view)
                    .create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            // Returns without sizing when the fragment is detached or has no dialog yet.
            if (getContext() == null || getDialog() == null) {
                return;
            }

            final Window window = getDialog().getWindow();
            int margin = DensityUtils.dpToPx(30);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(
                    DeviceUtils.getScreenSize(getContext()).x - margin * 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class PathsDialogFragment extends BaseDialogFragment.ThinkDialogFragment<ScanJunkActivity> {

        public static final int defaultValue = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments must be set before this runs, since getArguments() is dereferenced
            // directly. A missing or empty "paths" list shows the single entry "Empty path".
            final ArrayList<String> paths = getArguments().getStringArrayList("paths");
            String[] message;
            if (CollectionUtils2.isNullOrEmpty(paths)) {
                message = new String[] { "Empty path" };
            } else {
                message = new String[paths.size()];
                paths.toArray(message);
            }

            final BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = "Paths";
            // The items get a null listener, so tapping an entry does nothing beyond what the
            // builder does by default.
            builder.setItems(message, null);
            return builder.create();
        }
    }

    /**
     * Logs a fixed line through the imported Logger, then starts the intent for a result on the
     * given activity, so the result arrives in onActivityResult. A null intent returns without
     * starting anything.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity activity, Intent messagingIntent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(messagingIntent == null)
        {
            return;
        }
        activity.startActivityForResult(messagingIntent, requestCode);
    }
}
