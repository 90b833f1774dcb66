/*
 * Screen that scans storage for large files and lets the user filter, inspect and delete them.
 * Once storage permission is granted, it asks the presenter to scan with the current type and size
 * filter indices. The presenter then calls back showEmpty, which runs the preparing animation
 * while scanPending is set. It then calls showFiles, which holds the animation for at least four
 * seconds before the list appears, and showDeleteComplete after a delete. The three filter bars
 * open popups through showFilterDropDown, and currentFilterId tracks which popup is open. The
 * delete button shows the total size of the selected files, and leaving the screen goes through an
 * interstitial ad.
 */
package clean.lib.elvifen.ui.activity;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionDialogClickListener;
import app.clean.ui.CallbackDispatcher;

import app.util.StringUtils;

import app.elvifen.callback.DialogActionListener;
import app.elvifen.callback.FilterMenuClickListener;
import app.elvifen.callback.PairFirstConsumer;
import app.elvifen.callback.PopupDismissListener;
import app.elvifen.callback.PopupItemClickListener;

import app.scan3.ScanAnimationRunnable;
import app.manager.listener.ViewClickDispatcher;
import app.ads.CommonUtils;
import app.core.Logger2;
import app.report.view.ReportView;
import app.report.view.UsageReportView;
import app.ui.StoragePermissionActivity;
import ads.mediation.AdMarker;
import mvp.RequiresPresenter;
import filelist.BigFileAdapter;
import recycler.CheckableAdapter;
import popup.FilterPopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ActivityTaskRunnable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.gngQmHsr_2;

import clean.lib.elvifen.model.FileInfo;
import clean.lib.elvifen.ui.presenter.ScanElviFenPresenter;
import clean.lib.common.ui.view.ScanAnimationView;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@RequiresPresenter ( ScanElviFenPresenter .class )
public class ScanElviFenActivity
        extends StoragePermissionActivity<UsageReportView>
        implements AdMarker, ReportView {

    public static final Logger2 logger = new Logger2("ScanElviFenActivity");

    public View scanView;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public ThinkRecyclerView filesRecyclerView;
    public Button deleteButton;

    // Values are used as described at setScanState; it starts at 0, so the first setScanState(1)
    // always takes effect.
    public int scanState;
    // True until the first showFiles call. It gates the preparing animation in showEmpty and the
    // delayed reveal in showFiles.
    public boolean scanPending = true;

    public TextView typeFilterText;
    public TextView sizeFilterText;
    public TextView timeFilterText;
    public int typeFilterIndex = 0;
    public int sizeFilterIndex = 0;
    public int timeFilterIndex = 0;
    // Id of the filter whose popup was opened last; -1 means none. showFilterDropDown refuses to
    // open the same id twice in a row.
    public int currentFilterId = -1;

    // Each pair is (filter index, string resource for its label). The index is what the presenter
    // and popup match on, and the resource is turned into text when a popup opens.
    public final List<Pair<Integer, Integer>> typeFilters = Arrays.asList(new Pair[]{new Pair(Integer.valueOf(0), Integer.valueOf(R.string.text_all_types)), new Pair(Integer.valueOf(1), Integer.valueOf(R.string.image)), new Pair(Integer.valueOf(2), Integer.valueOf(R.string.video)), new Pair(Integer.valueOf(3), Integer.valueOf(R.string.audio)), new Pair(Integer.valueOf(4), Integer.valueOf(R.string.document)), new Pair(Integer.valueOf(5), Integer.valueOf(R.string.archives)), new Pair(Integer.valueOf(6), Integer.valueOf(R.string.apk)), new Pair(Integer.valueOf(7), Integer.valueOf(R.string.text_other_types))});
    public final List<Pair<Integer, Integer>> sizeFilters = Arrays.asList(new Pair[]{new Pair(Integer.valueOf(0), Integer.valueOf(R.string.text_larger_than_10MB)), new Pair(Integer.valueOf(1), Integer.valueOf(R.string.text_larger_than_50MB)), new Pair(Integer.valueOf(2), Integer.valueOf(R.string.text_larger_than_100MB)), new Pair(Integer.valueOf(3), Integer.valueOf(R.string.text_larger_than_500MB)), new Pair(Integer.valueOf(4), Integer.valueOf(R.string.text_larger_than_1GB))});
    public final List<Pair<Integer, Integer>> timeFilters = Arrays.asList(new Pair[]{new Pair(Integer.valueOf(0), Integer.valueOf(R.string.text_all_time)), new Pair(Integer.valueOf(1), Integer.valueOf(R.string.text_longer_than_1week)), new Pair(Integer.valueOf(2), Integer.valueOf(R.string.text_longer_than_1month)), new Pair(Integer.valueOf(3), Integer.valueOf(R.string.text_longer_than_3month)), new Pair(Integer.valueOf(4), Integer.valueOf(R.string.text_longer_than_6month)), new Pair(Integer.valueOf(5), Integer.valueOf(R.string.text_longer_than_1year))});


    public BigFileAdapter fileAdapter;
    public Handler uiHandler;


    @Override
    public final int getPermissionDescriptionRes() {
        return R.string.title_big_files;
    }

    @Override
    public final void onStoragePermissionGranted() {
        // Only the type and size indices are passed; the time filter index is not part of this
        // call.
        this.presenterDelegate.getPresenter().updateProgress(this.typeFilterIndex, this.sizeFilterIndex);
    }

    @Override
    public final void onStoragePermissionDenied() {
    }

    // 1: preparing animation, 2: scan finished but list still hidden, otherwise: list shown.
    public final void setScanState(int scanState) {
        // Skipping an unchanged state avoids restarting the scan animation or flickering views.
        // Visibility codes are Android's 0 VISIBLE, 4 INVISIBLE and 8 GONE.
        if (this.scanState != scanState)
        {
            this.scanState = scanState;
            if (scanState == 1) {
                preparingView.setVisibility(0);
                scanView.setVisibility(8);
                scanAnimationView.post(new ScanAnimationRunnable(scanAnimationView));
            } else if (scanState == 2) {
                scanAnimationView.cancelAnimations();
                preparingView.setVisibility(8);
                scanView.setVisibility(0);
                // INVISIBLE rather than GONE keeps the list and button laid out while they stay
                // hidden.
                deleteButton.setVisibility(4);
                filesRecyclerView.setVisibility(4);
            } else {
                preparingView.setVisibility(8);
                scanView.setVisibility(0);
                deleteButton.setVisibility(0);
                filesRecyclerView.setVisibility(0);
            }
        }
    }

    public final void updateDeleteButton() {
        long totalSize = 0;
        BigFileAdapter fileAdapter = this.fileAdapter;
        // Sums sizes from selectedFiles but only once the adapter has a display list. Before any
        // results arrive, the total stays 0.
        if (fileAdapter.displayFiles != null) {
            Iterator<FileInfo> iterator = fileAdapter.selectedFiles.iterator();
            while (iterator.hasNext()) {
                totalSize += iterator.next().size;
            }
        }
        // With nothing selected, the button is disabled with the plain label. Otherwise, for
        // example 30 MB plus 20 MB selected, it is enabled and its label includes the formatted 50
        // MB total.
        if (totalSize <= 0) {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setText(getString(R.string.delete));
            return;
        }
        this.deleteButton.setEnabled(true);
        this.deleteButton.setText(getString(R.string.text_btn_delete_size, new Object[]{StringUtils.formatSize(1, totalSize)}));
    }

    @Override
    public final void finish() {
        // Both callbacks finish the activity, so the screen closes only after the ad either shows
        // or reports no impression.
        CommonUtils.showInterstitialAd(this, "I_ElviFen", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onNoImpression(Activity activity) {
                ScanElviFenActivity.this.finishActivity();
            }

            @Override
            public final void onAdShown() {
                ScanElviFenActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_big_files);
        TitleBar.TitleBarConfigure configure2 = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure2.setTitle(R.string.title_big_files);

        ArrayList<TitleBar.MenuItem> customViews2 = new ArrayList<>();
        configure2.setBackClickListener(new ActionClickListener(this,6));

        TitleBar titleBar = configure2.titleBar;
        titleBar.menuItems = customViews2;
        configure2.apply();

        this.preparingView = findViewById(R.id.rl_preparing);
        this.scanView = findViewById(R.id.v_scan);
        this.scanAnimationView = (ScanAnimationView) findViewById(R.id.preparing_scan_view);
        this.filesRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_files);
        this.filesRecyclerView.setHasFixedSize(true);
        this.filesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout typeFilterLayout = (LinearLayout) findViewById(R.id.ll_type);
        LinearLayout sizeFilterLayout = (LinearLayout) findViewById(R.id.ll_size);
        LinearLayout timeFilterLayout = (LinearLayout) findViewById(R.id.ll_time);
        this.typeFilterText = (TextView) findViewById(R.id.tv_type);
        this.sizeFilterText = (TextView) findViewById(R.id.tv_size);
        this.timeFilterText = (TextView) findViewById(R.id.tv_time);
        View iv_type_arrow = findViewById(R.id.iv_type_arrow);
        View iv_size_arrow = findViewById(R.id.iv_size_arrow);
        View iv_time_arrow = findViewById(R.id.iv_time_arrow);
        typeFilterLayout.setOnClickListener(new FilterMenuClickListener(0,this,iv_type_arrow, typeFilterLayout));
        sizeFilterLayout.setOnClickListener(new ViewClickDispatcher(1,this, iv_size_arrow, sizeFilterLayout));
        timeFilterLayout.setOnClickListener(new PopupItemClickListener(0,this, iv_time_arrow, timeFilterLayout));
        CommonUtils.setupFastScroller(this.filesRecyclerView,true);
        this.deleteButton = (Button) findViewById(R.id.btn_delete);
        this.deleteButton.setEnabled(false);
        this.deleteButton.setOnClickListener(new ActionClickListener3(this,7));
        this.fileAdapter = new BigFileAdapter(this);
        // The adapter is forced into edit mode so rows are selectable. The listener notified here
        // is whatever the adapter held before the assignments below.
        if (!this.fileAdapter.inEditMode) {
            this.fileAdapter.inEditMode = true;
            CheckableAdapter.EditModeListener editModeListener = this.fileAdapter.editModeListener;
            if (editModeListener != null) {
                editModeListener.onSelectModified();
            }
        }
        this.fileAdapter.clickListener = this.adapterListener;
        // scanner and adapterListener are field initializers, which run during construction, so
        // they are already set when onCreate reads them even though they are declared lower down.
        this.fileAdapter.editModeListener = this.scanner;

        this.filesRecyclerView.setAdapter(this.fileAdapter);
        this.filesRecyclerView.bindEmptyView(findViewById(R.id.tv_empty_view), this.fileAdapter);

        // Bound to the main looper so the delayed scan-state changes in showFiles run on the UI
        // thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
        requestStoragePermission();

        // Records in the "big_files" preferences that the screen was entered, and below, the time
        // of entry in milliseconds.
        SharedPreferences preferences = getSharedPreferences("big_files", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_big_files", true);
            editor.apply();
        }
        long enteredTime = System.currentTimeMillis();
        SharedPreferences timePreferences = getSharedPreferences("big_files", 0);
        SharedPreferences.Editor timeEditor = timePreferences == null ? null : timePreferences.edit();
        if (timeEditor != null) {
            timeEditor.putLong("last_entered_big_files_time", enteredTime);
            timeEditor.apply();
        }
    }

    public final CallbackDispatcher scanner = new CallbackDispatcher(this, 1);
    public final BigFileAdapter.ClickListener adapterListener = new BigFileAdapter.ClickListener() {};


    public static final class ConfirmDeleteDialog extends BaseDialogFragment.ThinkDialogFragment<ScanElviFenActivity> {


        public static final int DEFAULT_VALUE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            // The title comes from another module's R class and holds the app name.
            builder.setTitle(com.bytedance.R.string.app_name);
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            builder.setPositiveButton(R.string.delete, new ActionDialogClickListener(this,2));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // getButton(-1) and getButton(-2) are the positive and negative buttons. They exist
            // only after super.onStart has shown the dialog, which is why the colours are set
            // here.
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(-1).setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
                ((AlertDialog) getDialog()).getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    public static final class FileInfoDialog extends BaseDialogFragment.ThinkDialogFragment<ScanElviFenActivity> {

        public FileInfo fileInfo;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle saveInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The file must be supplied under "key_file_info"; the lines below read fileInfo
                // without a null check.
                this.fileInfo = (FileInfo) arguments.getParcelable("key_file_info");
            }
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = this.fileInfo.getFileName();
            String tiPastString = CommonUtils.formatTimeAgo(getActivity(), this.fileInfo.lastModified);
            String fileSizeString = StringUtils.formatSize(1, this.fileInfo.size);
            // The message shows how long ago the file was modified, its formatted size and its
            // full path.
            builder.message = getString(R.string.text_big_file_info_with_path, tiPastString , fileSizeString, this.fileInfo.path);
            builder.setPositiveButton(R.string.view, new DialogActionListener(this, 0));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    @Override
    @Nullable
    public final String getAdPlacementName() {
        return null;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showEmpty() {
        // The preparing animation starts only for the first, still-pending scan and never while
        // the activity is closing.
        if(!isFinishing()){
            if (this.scanPending) {
                setScanState(1);
            }
        }
    }

    public final void showFilterDropDown(final int titleResId, final int filterId, List<Pair<Integer, Integer>> list, int selectedIndex, final View imageView, LinearLayout linearLayout, final Consumer<Pair<Integer, String>> consumer) {
        // Opening the popup for the filter that is already current does nothing. A different
        // filterId replaces the current one and opens a new popup.
        if (this.currentFilterId != filterId) {
            this.currentFilterId = filterId;
            final FilterPopup filterPopup = new FilterPopup(this);
            filterPopup.items.clear();
            for (Pair pair : list) {
                // Converts each (index, string resource) pair into (index, label text) using the
                // popup's own context.
                filterPopup.items.add(new Pair(pair.first, filterPopup.recyclerView.getContext().getString(((Integer) pair.second).intValue())));
            }
            filterPopup.recyclerView.getAdapter().notifyDataSetChanged();
            for (int index = 0; index < filterPopup.items.size(); index++) {
                // Finds the row whose filter index equals selectedIndex; for example, a time index
                // of 2 highlights the third row. If no row matches, the popup keeps its default
                // selection.
                if (Objects.equals(selectedIndex, ((Pair) filterPopup.items.get(index)).first)) {
                    filterPopup.selectedIndex = index;
                    filterPopup.recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
            filterPopup.consumer = new PairFirstConsumer(consumer,0);
            // A title row is shown only when a positive string resource is given.
            if (titleResId > 0) {
                String title = getString(titleResId);
                filterPopup.titleText.setText(title);
                filterPopup.titleContainer.setVisibility(View.VISIBLE);
            }
            // Turns the arrow upside down over 300 ms while the popup is open. The dismiss
            // listener receives the same arrow view and filterId.
            imageView.animate().rotation(180.0f).setDuration(300).start();
            filterPopup.setOnDismissListener(new PopupDismissListener(this, imageView, filterId));
            filterPopup.showAsDropDown(linearLayout);
        }
    }

    @Override
    public final void showFiles(final List<FileInfo> files) {
        if (this.scanPending)
        {
            logger.debug("==> showScanComplete");
            // Keep the preparing animation on screen for at least 4 seconds.
            long elapsedTime = SystemClock.elapsedRealtime() - grantedTime;
            // For example, if 1500 ms have passed, the first task runs after 2500 ms and the
            // second at 4200 - 1500 = 2700 ms, so the two stay 200 ms apart. If 4000 ms or more
            // have passed, state 2 is set at once and only the 200 ms follow-up is posted.
            long delay = 4000 - elapsedTime;
            if (delay <= 0) {
                setScanState(2);
                this.uiHandler.postDelayed(new androidx.activity.nvJULBLc_2(this, 9), 200);
            } else {
                this.uiHandler.postDelayed(new ActivityTaskRunnable(this, 8), delay);
                this.uiHandler.postDelayed(new gngQmHsr_2(this, 6), (4200 - elapsedTime));
            }
            // Cleared so that later deliveries, such as re-scans, only refresh the list without
            // repeating the timed reveal.
            this.scanPending = false;
        }
        BigFileAdapter fileAdapter = this.fileAdapter;
        fileAdapter.files = files;
        // displayFiles is a separate copy, so applying the adapter's current filter narrows what
        // is shown without altering files.
        fileAdapter.displayFiles = new ArrayList<>(fileAdapter.files);
        this.fileAdapter.applyFilter(this.fileAdapter.filter);
        this.fileAdapter.notifyDataSetChanged();
        this.updateDeleteButton();
    }

    @Override
    public final void showDeleteComplete() {
        BigFileAdapter fileAdapter = this.fileAdapter;
        ArrayList displayFiles = fileAdapter.displayFiles;
        HashSet selectedFiles = fileAdapter.selectedFiles;
        // Deleted files are removed from both the filtered and the full lists. The selection is
        // cleared only when the full list was non-empty.
        if (displayFiles != null && !displayFiles.isEmpty()) {
            fileAdapter.displayFiles.removeAll(selectedFiles);
        }
        List<FileInfo> allFiles = fileAdapter.files;
        if (allFiles != null && !allFiles.isEmpty()) {
            fileAdapter.files.removeAll(selectedFiles);
            selectedFiles.clear();
        }
        this.fileAdapter.notifyDataSetChanged();
        // Run after the lists are updated, so the button falls back to the disabled "delete" label
        // once the selection is empty.
        updateDeleteButton();
        // Passing a null callback means nothing waits on the ad after a delete.
        CommonUtils.showInterstitialAd(this, "I_ElviFen", null);
    }
}
