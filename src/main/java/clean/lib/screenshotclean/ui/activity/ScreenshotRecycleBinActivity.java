/*
 * Shows the screenshots held in the recycle bin as a grid of groups and lets the user select,
 * preview, restore or permanently delete them. onCreate builds the grid and adapter, then asks the
 * presenter to reload the bin. The groups come back through setScreenshots, which also flattens
 * every group's items into the adapter's checkedItems list. The photo viewer reads that flat list
 * through selectionCallbacks, whose setSelected maps a flat index back to a group and an adapter
 * position. The delete and restore progress dialogs are shown, updated and dismissed by fragment
 * tag. A restore that moved any screenshot changes the result that finish returns.
 */
package clean.lib.screenshotclean.ui.activity;

import android.content.Intent;
import androidx.core.app.JobIntentService;
import clean.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import app.main.RecycleBinFiles;

import mvp.RequiresPresenter;

import app.elvifen.callback.DialogActionListener;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity2;

import contract.ActivityCallback;
import contract.ScreenshotRecycleBinContract;

import app.util.DeviceUtils;

import app.clean.ui.ClickActionListener;
import app.clean.ui.ActionClickListener4;

import app.core.Logger2;

import app.screenshot.RecycleBinGroup;

import app.screenshot.adapter.RecycleBinSpanSizeLookup;

import expandable.ExpandableGroup;

import screenshot.recyclebin.RecycleBinGridAdapter;

import ui.photoview.PhotoViewFragment;

import app.bundle.BundleUtils;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import ads.mediation.AdMarker;

@RequiresPresenter(ScreenshotRecycleBinPresenter.class)
public class ScreenshotRecycleBinActivity extends BaseActivity2<ScreenshotRecycleBinContract> implements ActivityCallback, PhotoViewFragment.PhotoSourceProvider, AdMarker {

    /**
     * Given to the progress dialogs as their taskId, one per operation, so the delete and restore
     * dialogs each carry their own id.
     */
    public static final String deleteTaskId = String.valueOf(23082502);
    public static final String restoreTaskId = String.valueOf(23082503);

    /**
     * contentView and emptyView are always shown opposite each other, switched by setScreenshots
     * on whether the group list is empty.
     */
    public View contentView;
    public View emptyView;

    public View deleteButton;
    public View restoreButton;
    
    /**
     * Its checkedItems list holds every screenshot of every group in group order, not only the
     * selected ones; the photo viewer indexes into it.
     */
    public RecycleBinGridAdapter adapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * Set only by onRestoreFinished and read in finish, so it stays true once any restore has
     * moved at least one screenshot.
     */
    public boolean restoredAny = false;


    /**
     * Attached to the adapter in onCreate before the adapter is set on the RecyclerView.
     */
    public final RecycleBinGridAdapter.SelectionListener recycleBinAdapterListener = new SelectionListenerImpl(this);

    /**
     * Hands the adapter's selection changes back to this screen's buttons.
     */
    public static final class SelectionListenerImpl implements RecycleBinGridAdapter.SelectionListener {
        /**
         * Back-reference to the screen whose buttons the listener updates.
         */
        public final ScreenshotRecycleBinActivity activity;

        public SelectionListenerImpl(ScreenshotRecycleBinActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Indexes i here are positions in the flat adapter.checkedItems list, not adapter positions,
     * which also count group headers.
     */
    public final PhotoViewFragment.PhotoSource selectionCallbacks = new PhotoViewFragment.PhotoSource() {
        @Override
        public final int getCount() {
            return ScreenshotRecycleBinActivity.this.adapter.checkedItems.size();
        }

        @Override
        public final PhotoViewFragment.PhotoInfo getPhoto(int i) {
            // Each item in checkedItems must be a PhotoInfo for this cast to succeed.
            return (PhotoViewFragment.PhotoInfo) ScreenshotRecycleBinActivity.this.adapter.checkedItems.get(i);
        }

        @Override
        public final void bindPhoto(PhotoView photoView, int i) {
            RecycleBinScreenshot recycleBinScreenshot = (RecycleBinScreenshot) ScreenshotRecycleBinActivity.this.adapter.checkedItems.get(i);
            RequestManager requestManager = Glide.with(photoView.getContext());
            Context context = photoView.getContext();
            String str = recycleBinScreenshot.uuid;
            // The image file is named by the screenshot's uuid inside the recycle bin directory,
            // and Glide loads it straight into the viewer.
            requestManager.load(new File(RecycleBinFiles.getRecycleBinDir(context), str)).into(photoView);
        }

        @Override
        public final boolean isSelected(int i) {
            ScreenshotRecycleBinActivity screenshotRecycleBinActivity = ScreenshotRecycleBinActivity.this;
            RecycleBinScreenshot recycleBinScreenshot = (RecycleBinScreenshot) screenshotRecycleBinActivity.adapter.checkedItems.get(i);
            RecycleBinGridAdapter adapter = screenshotRecycleBinActivity.adapter;
            // A screenshot counts as selected when it is in the collection returned by
            // collectSelected.
            return adapter.collectSelected().contains(recycleBinScreenshot);
        }

        @Override
        public final int getSelectedCount() {
            return ScreenshotRecycleBinActivity.this.adapter.collectSelected().size();
        }

        // Walks the groups, adding each group's size until the flat index falls inside one.
        // Example: group A has 3 items and is expanded, group B has 2 items, and i is 4. After A,
        // groupIndex is 1 + 3 = 4 and itemIndex is 3. In B, 3 + 2 = 5 > 4, so the item is
        // B.items[1] and its adapter position is 5 + 4 - 3 = 6, with B's header at 4.
        @Override
        public final void setSelected(int i, boolean z) {

            RecycleBinGridAdapter adapter = ScreenshotRecycleBinActivity.this.adapter;

            Iterator<? extends ExpandableGroup> iterator = adapter.getGroups().iterator();

            // Adapter position of the current group header and number of screenshots in the groups before it
            int groupIndex = 0, itemIndex = 0;

            // Adapter position of the screenshot itself, -1 when its group is collapsed
            int index;

            RecycleBinGroup recycleBinGroup;

            RecycleBinScreenshot checkedItem;
            while (true) {
                // Reset on every pass so that a collapsed group or a missing item leaves index at
                // -1.
                index = -1;
                // An index past the last group leaves group and item null, so the method then
                // changes nothing.
                if (!iterator.hasNext()) {
                    recycleBinGroup = null;
                    checkedItem = null;
                    groupIndex = -1;
                    break;
                }
                recycleBinGroup = (RecycleBinGroup) iterator.next();
                int nextGroupIndex = groupIndex + 1;
                int size = recycleBinGroup.items.size();
                int nextItemIndex = itemIndex + size;
                if (nextItemIndex <= i) {
                    // A collapsed group takes up only its header row, so its items are counted
                    // only when it is expanded.
                    if (adapter.isGroupExpanded(recycleBinGroup)) nextGroupIndex += size;
                    groupIndex = nextGroupIndex;
                    itemIndex = nextItemIndex;
                    continue;
                }
                checkedItem = recycleBinGroup.items.get(i - itemIndex);
                if (adapter.isGroupExpanded(recycleBinGroup)) index = nextGroupIndex + i - itemIndex;
                break;
            }

            if (recycleBinGroup != null && checkedItem != null) {

                // Selection is stored per group in selectedIds, not in the adapter.
                if (z) recycleBinGroup.selectedIds.add(checkedItem);
                else recycleBinGroup.selectedIds.remove(checkedItem);


                if (index >= 0) {

                    // Runs only when the item's row is on screen, and passes a payload instead of
                    // reporting a full change.
                    adapter.notifyItemChanged(index, 1);
                }

                // The group header is notified even when the group is collapsed.
                adapter.notifyItemChanged(groupIndex);

                // Lets the delete and restore buttons follow the new selection.
                adapter.updateButtons();
            }
        }

        @Override
        public final void refresh() {

        }
    };

    /**
     * Confirmation dialog with a title, an HTML-formatted message, a Cancel button with no
     * listener and a Delete button tinted with the main red color.
     */
    public static class ConfirmDeleteDialogFragment extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<ScreenshotRecycleBinActivity> {
        public static final int REQUEST_CODE;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder dialogBuilder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.setTitle(R.string.dialog_title_confirm_to_delete);
            dialogBuilder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            dialogBuilder.setPositiveButton(R.string.delete, new DialogActionListener(this, 2));
            int color = ContextCompat.getColor(getActivity(), R.color.main_red);
            dialogBuilder.positiveButtonTextColorSet = true;
            dialogBuilder.positiveButtonTextColor = color;
            return dialogBuilder.create();
        }

        static {
            REQUEST_CODE = 0;
        }
    }

    /**
     * Only a positive count turns indeterminateOnly off; with zero the dialog keeps the
     * parameter's default. The tag set here is how updateDeleteProgress and
     * dismissDeleteProgressDialog find the dialog later.
     */
    @Override
    public final void showDeleteProgressDialog(int i) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.deleting);
        parameter.max = i;
        if (parameter.max > 0L) {
            parameter.indeterminateOnly = false;
        }
        parameter.taskId = deleteTaskId;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, progressDialogFragment);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), "delete_screenshots_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int i) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("delete_screenshots_progress_dialog");
        // The lookup returns null when the dialog is not shown, and the progress update is then
        // dropped.
        if (progressDialogFragment != null) progressDialogFragment.setProgress(i);
    }

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialog("delete_screenshots_progress_dialog");
    }

    @Override
    public final void setScreenshots(List<RecycleBinGroup> list) {
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);

        RecycleBinGridAdapter adapter = this.adapter;
        // The groups are set first, then the adapter state is reset and the flat list is rebuilt.
        adapter.setGroups(list, false);
        adapter.resetState();
        // Cleared before refilling so items from an earlier load are not kept twice.
        adapter.checkedItems.clear();
        for (RecycleBinGroup recycleBinGroup : list) {
            adapter.checkedItems.addAll(recycleBinGroup.items);
        }

        adapter.notifyDataSetChanged();
        adapter.updateButtons();
    }

    /**
     * Mirrors showDeleteProgressDialog with the restore message, task id and tag.
     */
    @Override
    public final void showRestoreProgressDialog(int i) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.restoring);
        parameter.max = i;
        if (parameter.max > 0L) {
            parameter.indeterminateOnly = false;
        }
        parameter.taskId = restoreTaskId;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, progressDialogFragment);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), "restore_screenshots_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int i) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("restore_screenshots_progress_dialog");
        if (progressDialogFragment != null) progressDialogFragment.setProgress(i);
    }

    @Override
    public final void onRestoreFinished(int i) {
        // A zero count leaves restoredAny as it was, and the dialog is dismissed either way.
        if (i > 0) restoredAny = true;
        dismissDialog("restore_screenshots_progress_dialog");

    }

    @Override
    public final PhotoViewFragment.PhotoSource getPhotoSource() {
        return this.selectionCallbacks;
    }

    @Override
    public final void finish() {
        // Returns a non-zero result code only when restoredAny is set, and 0 otherwise.
        setResult(restoredAny ? 257 : 0);
        super.finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Null until onCreate has built the grid. Example: 400dp gives 400 / 140 = 2, raised to 3;
        // 720dp gives 5.
        if (gridLayoutManager != null) {
            // One column per 140dp of screen width, at least three
            int i = (int) DeviceUtils.getScreenWidthDp(this) / 140;
            GridLayoutManager gridLayoutManager = this.gridLayoutManager;
            int max = Math.max(3, i);
            gridLayoutManager.setSpanCount(max);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screenshot_recycle_bin);
        // Opening the bin removes the screenshots kept there for more than seven days.
        JobIntentService.enqueueWork(this, CleanScreenshotRecycleBinJobIntentService.class, 181002, new Intent());
        TitleBar.TitleBarConfigure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackClickListener(new ClickActionListener(this, 26));
        configure.apply();
        contentView = findViewById(R.id.v_main);
        emptyView = findViewById(R.id.v_empty_view);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new ActionClickListener4(this,15));
        restoreButton.setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 18));
        // The grid's starting column count uses the same rule as onConfigurationChanged.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_recycled_screenshots);

        int i = (int) DeviceUtils.getScreenWidthDp(this) / 140;
        gridLayoutManager = new GridLayoutManager(this, Math.max(3, i));
        // The lookup is given the activity so it can size cells from this screen's state.
        gridLayoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        RecycleBinGridAdapter recycleBinGridAdapter = new RecycleBinGridAdapter();
        adapter = recycleBinGridAdapter;
        // The listener is set before the adapter is attached so selection changes reach the
        // buttons from the first bind.
        adapter.listener = recycleBinAdapterListener;
        recyclerView.setAdapter(recycleBinGridAdapter);
        // Called last because setScreenshots uses the views and the adapter set up above.
        getPresenter().reloadRecycleBin();
    }
}
