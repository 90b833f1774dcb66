/*
 * Shows the device's screenshots in a grouped grid and lets the user select and clean them. Once
 * storage permission is granted, the presenter reloads the screenshots and calls back
 * showScreenshots. That method gives the adapter its groups and rebuilds a flat list of every
 * screenshot in group order. listCallback exposes that flat list to the photo viewer and maps its
 * positions back to grid positions when a photo is selected there. Cleaning progress appears in a
 * dialog found by a fixed tag, and finish passes through an interstitial ad before the activity
 * closes.
 */
package clean.lib.screenshotclean.ui.activity;

import mvp.RequiresPresenter;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ActionClickListener2;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickHandler;

import app.util.StringUtils;
import app.util.DeviceUtils;

import app.bundle.BundleUtils;

import app.elvifen.callback.SizeCategorySelectedCallback;

import fastscroll.FastScrollerBuilder;
import adapters.GroupAdapter;
import settings.SettingsItemClickHandler;
import app.ui.StoragePermissionActivity;

import app.screenshot.ScreenshotAdapter;
import app.screenshot.adapter.MainSpanSizeLookup;
import app.screenshot.adapter.MainTitleProvider;
import app.screenshot.adapter.ScrollToTopListener;

import app.ads.CommonUtils;

import app.core.Logger2;

import screenshot.recyclebin.ScreenshotSectionAdapter;

import ui.photoview.PhotoViewFragment;

import contract.ScreenshotMainContract;
import contract.ScreenshotMainView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.screenshotclean.model.Screenshot;
import clean.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@RequiresPresenter(ScreenshotMainPresenter.class)
public class ScreenshotMainActivity extends StoragePermissionActivity<ScreenshotMainContract> implements ScreenshotMainView, PhotoViewFragment.PhotoSourceProvider {
    /**
     * Passed to the progress dialog as its task id.
     */
    public static final String TASK_ID = String.valueOf(23082501);
    public View buttonBar;
    public ScreenshotSectionAdapter adapter;
    public View emptyView;
    public GridLayoutManager layoutManager;
    public Button cleanButton;
    public CheckBox selectAllCheckBox;
    public ProgressBar progressBar;
    /**
     * Created once per activity and set as the adapter's owner in onCreate.
     */
    public final ScreenshotSectionAdapter.SelectionCallback selectionCallback = new SelectionCallbackImpl(this);

    /**
     * Hands the adapter's selection changes back to this screen's buttons.
     */
    public static final class SelectionCallbackImpl implements ScreenshotSectionAdapter.SelectionCallback {
        public final ScreenshotMainActivity activity;

        public SelectionCallbackImpl(ScreenshotMainActivity activity) {
            this.activity = activity;
        }
    }
    /**
     * Positions here index adapter.sections, the flat list built in showScreenshots. They are not
     * adapter positions, which also count the group headers.
     */
    public final PhotoViewFragment.PhotoSource listCallback = new PhotoViewFragment.PhotoSource() {
        @Override
        public void bindPhoto(PhotoView view, int position) {
            // Glide loads the screenshot's file path into the zoomable view.
            Screenshot photoInfo = ScreenshotMainActivity.this.adapter.sections.get(position);
            Glide
                    .with(view.getContext())
                    .load(photoInfo.path)
                    .into(view);
        }

        @Override
        public int getCount() {
            return ScreenshotMainActivity.this.adapter.sections.size();
        }

        @Override
        public int getSelectedCount() {
            // Asks the adapter for its selection on every call, so the count follows changes made
            // in the grid.
            return ScreenshotMainActivity.this.adapter.collectSelected().size();
        }

        @Override
        public PhotoViewFragment.PhotoInfo getPhoto(int position) {
            return ScreenshotMainActivity.this.adapter.sections.get(position);
        }

        @Override
        public void refresh() {
        }

        @Override
        public boolean isSelected(int position) {
            Screenshot photoInfo = ScreenshotMainActivity.this.adapter.sections.get(position);
            // contains relies on Screenshot instance equality. This works because sections holds
            // the same objects that the groups hold.
            return ScreenshotMainActivity.this.adapter.collectSelected().contains(photoInfo);
        }

        @Override
        public void setSelected(int position, boolean selected) {
            ScreenshotSectionAdapter adapter = ScreenshotMainActivity.this.adapter;
            int firstItem;
            int runningObjectCount = 0;
            int runningGroupCount = 0;
            int i = 0;
            // Walks the groups in order. i tracks the flat index where the next group's header
            // sits, and each group takes one header slot plus one slot per screenshot.
            List<ScreenshotAdapter> objectGroups = adapter.groups;
            Iterator<ScreenshotAdapter> it = objectGroups.iterator();
            // Convert the position among all screenshots into a flat position that counts group headers
            while (true) {
                if (!it.hasNext()) {
                    // A position past every group leaves firstItem at 0.
                    firstItem = 0;
                    break;
                } else {
                    ScreenshotAdapter screenshotAdapter = it.next();
                    firstItem = i + 1;
                    runningGroupCount += screenshotAdapter.screenshots.size();
                    // Example: group sizes 3 and 2 with position 4. The first group ends at count
                    // 3 and moves i to 4. The second group sets firstItem to 5 and the count
                    // reaches 5 > 4, so firstItem becomes 5 + (4 - 3) = 6, the second child of
                    // group two.
                    if (runningGroupCount > position) {
                        firstItem += position - runningObjectCount;
                        break;
                    } else {
                        i = firstItem + screenshotAdapter.screenshots.size();
                        runningObjectCount = runningGroupCount;
                    }
                }
            }
            int headerOffset = adapter.hasHeader() ? 1 : 0;
            // The header offset is added and then subtracted, so flatPosition equals firstItem and
            // counts only group headers and screenshots.
            int flatPosition = (firstItem + headerOffset) - (adapter.hasHeader() ? 1 : 0);
            // The lookup's group and child indexes pick the screenshot whose selection changes.
            GroupAdapter.Position childGroupPosition = GroupAdapter.ItemLookup.lookup(flatPosition, objectGroups);

            int groupIndex = childGroupPosition.groupIndex;
            ScreenshotAdapter object = (ScreenshotAdapter) adapter.getGroup(groupIndex);
            if (object != null) {
                int childIndex = childGroupPosition.childIndex;
                Screenshot selectedChild = object.getScreenshot(childIndex);
                if (selectedChild != null) {
                    // Selection lives in the group's own set, so the grid and the viewer read the
                    // same state.
                    HashSet<Screenshot> selectedSet = object.selectedPaths;
                    if (selected) {
                        selectedSet.add(selectedChild);
                    } else {
                        selectedSet.remove(selectedChild);
                    }
                    // Adds one for the adapter header when there is one, then redraws the changed
                    // cell with payload 1.
                    adapter.notifyItemChanged((adapter.hasHeader() ? 1 : 0) + flatPosition, 1);
                    // flatPosition - childIndex - 1 is the group's header slot. In the example, 6
                    // - 1 - 1 = 4, so the header of group two is redrawn as well.
                    adapter.notifyItemChanged((flatPosition - childGroupPosition.childIndex - 1) + (adapter.hasHeader() ? 1 : 0), 1);
                    // Runs after the set is updated, so the buttons reflect the new selection.
                    adapter.updateButtons();
                }
            }
        }
    };

    @Override
    public int getPermissionDescriptionRes() {
        return R.string.title_screenshot_clean;
    }

    @Override
    public void onStoragePermissionGranted() {
        // Reloads first, then records the entry time in milliseconds. apply writes the preference
        // asynchronously.
        getPresenter().reloadScreenshots();
        long currentTimestamp = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("screenshot_cleaner", MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putLong("last_entered_screenshot_time", currentTimestamp);
                editor.apply();
            }
        }
    }

    @Override
    public void onStoragePermissionDenied() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshots_main);
        List<TitleBar.MenuItem> itemList = new ArrayList<>();
        // Adds the recycle bin entry as the title bar's only menu item.
        itemList.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_recycle_bin),
                new TitleBar.MenuText(R.string.recycle_bin),
                new SettingsItemClickHandler(ScreenshotMainActivity.this, 12)
        ));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_screenshot_clean);
        configure.titleBar.menuItems = itemList;
        configure.setBackClickListener(new ActionClickListener2(this, 17));
        configure.apply();
        this.progressBar = findViewById(R.id.pb_loading);
        this.emptyView = findViewById(R.id.v_empty_view);
        this.selectAllCheckBox = findViewById(R.id.cb_select_all);
        this.buttonBar = findViewById(R.id.v_button_bar);
        this.cleanButton = findViewById(R.id.btn_clean);
        this.cleanButton.setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 17));
        findViewById(R.id.v_select_all_area).setOnClickListener(new ClickActionListener(this, 25));
        findViewById(R.id.tv_clean_other_junk).setOnClickListener(new ActionClickListener(this, 22));
        View titleDivider = findViewById(R.id.v_title_bar_divider);
        // The divider starts hidden and is handed to ScrollToTopListener below.
        titleDivider.setVisibility(View.GONE);

        RecyclerView rv = findViewById(R.id.rv_screenshots);
        rv.setHasFixedSize(true);
        int spaceWidth = (int) DeviceUtils.getScreenWidthDp(this);
        // Uses at least three columns, and otherwise one column per 140 dp of width. For example,
        // 411 dp gives 411 / 140 = 2, which is raised to 3, and 840 dp gives 6.
        int spanCount = Math.max(3, spaceWidth / 140);
        this.layoutManager = new GridLayoutManager(this, spanCount);
        // MainSpanSizeLookup decides how many columns each item spans.
        this.layoutManager.setSpanSizeLookup(new MainSpanSizeLookup(this));
        rv.setLayoutManager(this.layoutManager);

        this.adapter = new ScreenshotSectionAdapter();
        // The adapter reports selection changes to this activity through selectionCallback.
        this.adapter.owner = this.selectionCallback;
        rv.setAdapter(this.adapter);

        rv.addOnScrollListener(new ScrollToTopListener(titleDivider));
        MainTitleProvider titleProvider = new MainTitleProvider(this);
        Logger2 logger = CommonUtils.logger;
        Drawable drawable = ContextCompat.getDrawable(rv.getContext(), R.drawable.img_fast_scroller_thumb);
        // The fast scroller uses a fixed thumb drawable, never auto-hides and takes its titles
        // from MainTitleProvider.
        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(rv);
        fastScrollerBuilder.thumbDrawable = drawable;
        fastScrollerBuilder.autoHide = false;
        fastScrollerBuilder.selectedCallback = new SizeCategorySelectedCallback(rv, 1);
        fastScrollerBuilder.titleProvider = titleProvider;
        fastScrollerBuilder.build();

        // Permission is requested only on a fresh start; after recreation this method does not
        // request it again.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }
    }

    @Override
    public void onResumeAfterAd() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showScreenshots(long totalSize, List<ScreenshotAdapter> screenshotSection) {
        this.buttonBar.setVisibility(View.VISIBLE);
        // The button bar is always shown, and the empty view appears only when no groups arrive.
        this.emptyView.setVisibility(screenshotSection.isEmpty() ? View.VISIBLE : View.GONE);
        this.progressBar.setVisibility(View.GONE);
        Long totalScreenshotSize = totalSize;
        // hasHeader is read before totalSize is assigned. If it was false, position 0 is announced
        // as inserted; otherwise it is announced as changed.
        boolean isHeaderVisible = this.adapter.hasHeader();
        this.adapter.totalSize = totalScreenshotSize;
        if (!isHeaderVisible) {
            this.adapter.notifyItemInserted(0);
        } else {
            this.adapter.notifyItemChanged(0);
        }
        this.adapter.setGroups(screenshotSection);
        // The flat list is rebuilt in group order, so photo viewer positions line up with the walk
        // over the groups in setSelected.
        ArrayList<Screenshot> sections = this.adapter.sections;
        sections.clear();
        for (ScreenshotAdapter group : screenshotSection) {
            sections.addAll(group.screenshots);
        }
        // A full refresh follows the header notification, and updateButtons then syncs the buttons
        // with the new data.
        this.adapter.notifyDataSetChanged();
        this.adapter.updateButtons();
    }

    @Override
    public PhotoViewFragment.PhotoSource getPhotoSource() {
        return this.listCallback;
    }

    @Override
    public void finish() {
        // Both ad callbacks call finishActivity, so the activity closes whether or not the ad was
        // shown.
        CommonUtils.showInterstitialAd(this, "I_TR_ScreenshotCleaner",
                new CommonUtils.InterstitialCallback() {
                    @Override
                    public void onAdShown() {
                        String taskId = ScreenshotMainActivity.TASK_ID;
                        ScreenshotMainActivity.this.finishActivity();
                    }

                    @Override
                    public void onNoImpression(Activity activity) {
                        String taskId = ScreenshotMainActivity.TASK_ID;
                        ScreenshotMainActivity.this.finishActivity();
                    }
                });
    }

    public static class ConfirmCleanDialogFragment extends BaseDialogFragment.ThinkDialogFragment<ScreenshotMainActivity> {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Requires arguments that hold an int under "count" and a long under "size".
            final int screenshotCount = getArguments().getInt("count");
            final long totalSize = getArguments().getLong("size");
            View customView = View.inflate(getContext(), R.layout.dialog_confirm_clean_screenshots, null);
            ((TextView) customView.findViewById(R.id.tv_selected_count_desc))
                    .setText(getString(R.string.desc_selected_screenshot_count, screenshotCount));
            ((TextView) customView.findViewById(R.id.tv_total_size_desc))
                    .setText(getString(R.string.desc_total_size_of_photos, StringUtils.formatSize(1, totalSize)));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = customView;
            // The positive button runs the clean action and is tinted main_red below; the cancel
            // button has no listener.
            builder.setPositiveButton(R.string.clean, new DialogClickHandler(this, 8));
            builder.setNegativeButton(R.string.cancel, null);
            int color = ContextCompat.getColor(getActivity(), R.color.main_red);
            builder.positiveButtonTextColorSet = true;
            builder.positiveButtonTextColor = color;
            return builder.create();
        }
    }

    @Override
    public void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String getAdPlacementName() {
        return null;
    }

    @Override
    public void showProgressDialog(int count) {
        // The message string is read from the application context.
        Context context = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameters = new ProgressDialogFragment.Parameter();
        parameters.message = context.getString(R.string.cleaning);
        parameters.max = count;
        // Only a positive count makes the bar determinate against max. For zero, indeterminateOnly
        // keeps the Parameter default.
        if (count > 0) {
            parameters.indeterminateOnly = false;
        }
        parameters.taskId = TASK_ID;

        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameters, dialogFragment);
        dialogFragment.listener = null;
        // The tag is shared with updateProgress and showCleanResult, which find and dismiss the
        // dialog by it.
        dialogFragment.show(this.getSupportFragmentManager(), "clean_screenshots_progress_dialog");
    }

    @Override
    public void updateProgress(int progress) {
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment) this.getSupportFragmentManager()
                .findFragmentByTag("clean_screenshots_progress_dialog");
        // Progress that arrives while no dialog with the tag is found is dropped.
        if (dialogFragment != null) {
            dialogFragment.setProgress(progress);
        }
    }

    @Override
    public void showCleanResult(int count) {
        // Closes the progress dialog before the toast reports how many screenshots were cleaned.
        this.dismissDialog("clean_screenshots_progress_dialog");
        Toast.makeText(this, getString(R.string.desc_clean_screenshot_success, count), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 returning result 257 lists the screenshots again.
        if (requestCode != 17) {
            return;
        } else if (resultCode == 257) {
            getPresenter().reloadScreenshots();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // layoutManager is null until onCreate sets it. The column count follows the same rule as
        // in onCreate.
        if (this.layoutManager != null) {
            int itemsPerRow = Math.max(3, (int) DeviceUtils.getScreenWidthDp(this) / 140);
            this.layoutManager.setSpanCount(itemsPerRow);
        }
    }
}
