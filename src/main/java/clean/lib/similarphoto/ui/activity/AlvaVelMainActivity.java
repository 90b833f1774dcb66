/*
 * Shows a screen that finds groups of similar photos and lets the user delete the selected ones.
 * After storage permission is granted, the presenter runs the scan and calls back into this view:
 * showScanningState starts the animation, onStatisticReady and onScanProgress show a percentage,
 * showPhotoGroups may deliver groups while scanning, and showScanResult or onScanAborted ends the
 * scan. A delete is shown through a progress dialog under one fragment tag; updateDeleteProgress
 * updates it, and showDeleteResult or onCleanCancelled dismisses it. Most handlers share the
 * adapter's scanning flag, which decides whether a new group list gets its selection initialised.
 * Finishing the activity first goes through an interstitial ad request.
 */
package clean.lib.similarphoto.ui.activity;

import app.main.AppPrefs;

import handlers.ActionClickListener;
import handlers.BackClickListener;
import handlers.NavigationClickListener;

import app.util.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.CommonUtils;

import app.ui.StoragePermissionActivity;

import app.scan3.ScanAnimationRunnable;

import actions.ClickActionListener;

import app.bundle.BundleUtils;

import contract.ISimilarPhotoMainPresenter;
import contract.SimilarPhotoMainView;

import mvp.RequiresPresenter;

import clean.lib.common.ui.view.ScanAnimationView;
import clean.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.AdMarker;

import photoui.listener.CheckChangeListener;
import photoui.listener.DialogClickListener;
import photoui.listener.PhotoSpanSizeLookup;

import photoadapter.SimilarPhotoAdapter;

import alvavel.model.PhotoGroup;

@RequiresPresenter(SimilarPhotoMainPresenter.class)
public class AlvaVelMainActivity extends StoragePermissionActivity<ISimilarPhotoMainPresenter>
        implements SimilarPhotoMainView, AdMarker {
    /**
     * Holds the photo groups and the current selection; its scanning flag is set in onCreate and
     * showScanningState and cleared once a result arrives.
     */
    public SimilarPhotoAdapter photoAdapter;

    public TextView preparingDescView;
    public ScanAnimationView scanAnimationView;

    public TextView sizeView;
    public TextView sizeUnitView;
    public TextView statusView;
    public ViewGroup keepBestContainer;
    public SwitchCompat keepBestSwitch;
    public View preparingView;
    public View emptyView;
    public android.widget.ProgressBar loadingProgressBar;
    public View buttonBar;
    public android.widget.Button cleanButton;

    /**
     * Taken from elapsedRealtime, so clock changes do not affect it; only the debug toast in
     * showScanResult reads it.
     */
    public long scanStartTime;

    public static final int defaultRequestCode = 0;

    /**
     * Asks the user to confirm a clean; it expects "count" and "size" in its arguments and hands
     * those same arguments to the positive button's listener.
     */
    public static class ConfirmCleanDialog extends BaseDialogFragment.ThinkDialogFragment<AlvaVelMainActivity> {
        public static final int dialogRequestCode = 0;

        @NonNull @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState){
            final Context context = getContext();
            final Bundle arguments = getArguments();
            // getArguments is read without a null check, so the dialog must be created with a
            // bundle that holds both keys.
            final int count = arguments.getInt("count");
            final long size = arguments.getLong("size");
            final View view = View.inflate(context, R.layout.dialog_confirm_clean_similar_photos, null);

            final TextView selectedCountDescView = view.findViewById(R.id.tv_selected_count_desc);
            final TextView totalSizeDescView = view.findViewById(R.id.tv_total_size_desc);
            selectedCountDescView.setText(getString(R.string.desc_selected_photos_count, count));
            totalSizeDescView.setText(getString(R.string.desc_total_size_of_photos, StringUtils.formatSize(1, size)));

            final BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = view;
            builder.setPositiveButton(R.string.clean, new DialogClickListener(this, arguments, 0));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Given to the adapter in onCreate; this instance overrides no methods.
     */
    public final SimilarPhotoAdapter.Callback adapterCallback = new SimilarPhotoAdapter.Callback() {};

    /**
     * Despite its name, this task makes the preparing description visible; it is scheduled 8 s
     * after a scan starts and removed when the scan ends or is aborted.
     */
    public final Runnable hidePreparingDescTask = new Runnable() {
        @Override
        public final void run(){
            preparingDescView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public final void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_main);
        // Starts with the plain title and no recycle-bin menu; the bar is rebuilt with the menu
        // once a scan finishes or is aborted.
        configureTitleBar(false);

        sizeView = findViewById(R.id.tv_size);
        sizeUnitView = findViewById(R.id.tv_size_unit);
        statusView = findViewById(R.id.tv_status);
        // FontMetrics top and ascent are negative offsets from the baseline, so each value is the
        // extra space a view's font reserves above its ascent.
        final float sizeSub = Math.abs(sizeView.getPaint().getFontMetrics().top - sizeView.getPaint().getFontMetrics().ascent);
        final float sizeUnitSub = Math.abs(sizeUnitView.getPaint().getFontMetrics().top - sizeUnitView.getPaint().getFontMetrics().ascent);
        // Shifts the unit label by the difference of those gaps so that the large number and the
        // small unit line up vertically; for example, gaps of 12 px and 4 px move the unit down by
        // 8 px.
        sizeUnitView.setTranslationY(sizeSub - sizeUnitSub);

        keepBestContainer = findViewById(R.id.fl_keep_best);
        keepBestSwitch = findViewById(R.id.switch_keep_best);
        preparingView = findViewById(R.id.v_preparing);
        scanAnimationView = preparingView.findViewById(R.id.preparing_scan_view);
        preparingDescView = preparingView.findViewById(R.id.tv_preparing_desc);

        final ThinkRecyclerView photosView = findViewById(R.id.rv_photos);
        photosView.setHasFixedSize(true);
        photosView.setItemAnimator(null);
        // Three columns; the span lookup decides how many of them each adapter item spans, so
        // group headers can use more than one column.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookup(this, layoutManager));
        photosView.setLayoutManager(layoutManager);
        photoAdapter = new SimilarPhotoAdapter();
        // The adapter starts flagged as scanning with nothing selected, so groups delivered before
        // the result do not get their selection initialised.
        photoAdapter.scanning = true;
        photoAdapter.selectedCount = 0;
        photoAdapter.selectedSize = 0L;
        photoAdapter.activity = this;
        photoAdapter.setHasStableIds(true);
        photoAdapter.callback = adapterCallback;
        photosView.setAdapter(photoAdapter);

        emptyView = findViewById(R.id.v_empty_view);
        emptyView.findViewById(R.id.tv_clean_other_junk).setOnClickListener(new ActionClickListener(this, 26));

        loadingProgressBar = findViewById(R.id.cpb_loading);
        loadingProgressBar.setIndeterminate(true);

        buttonBar = findViewById(R.id.v_button_bar);
        keepBestSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        cleanButton = buttonBar.findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ClickActionListener(this, 25));

        // Requests permission only on a fresh start; when the activity is recreated from saved
        // state the request is not repeated.
        if(savedInstanceState == null){
            requestStoragePermission();
        }
        // Records when the user last opened this screen, in the "similar_photo" preferences; apply
        // writes asynchronously.
        final long nowMillis = System.currentTimeMillis();
        final SharedPreferences enteredPrefs = getSharedPreferences("similar_photo", MODE_PRIVATE);
        final SharedPreferences.Editor editor = enteredPrefs != null ? enteredPrefs.edit() : null;
        if(editor != null){
            editor.putLong("last_entered_similar_photos_time", nowMillis);
            editor.apply();
        }

    }


    @Override
    public final int getPermissionDescriptionRes(){
        return R.string.title_similar_photos;
    }

    @Override
    public final void onStoragePermissionGranted(){
        getPresenter().onPermissionGranted();
    }

    @Override
    public final void onStoragePermissionDenied(){}

    public final void onStoragePermissionRequestCancelled(){}

    /**
     * Configure the title bar for the current scanner state.
     */
    public final void configureTitleBar(final boolean showRecycleBin){
        final ArrayList<TitleBar.MenuItem> menuItems = new ArrayList<>();
        final TitleBar.MenuIcon icon = new TitleBar.MenuIcon(R.drawable.ic_vector_recycle_bin);
        final TitleBar.MenuText titleDesc = new TitleBar.MenuText(R.string.recycle_bin);
        final TitleBar.MenuItem item = new TitleBar.MenuItem(icon, titleDesc, new androidx.core.view.nvJULBLc_2(this, 16));
        menuItems.add(item);

        final TitleBar titleBar = findViewById(R.id.title_bar);
        if(showRecycleBin){
            final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
            configure.setTitle(R.string.title_similar_photos);
            configure.setMenuItems(menuItems);
            configure.setBackClickListener(new BackClickListener(this, 26));
            configure.apply();
        }else{
            final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
            configure.setTitle(R.string.title_similar_photos);
            configure.setBackClickListener(new NavigationClickListener(this,17));
            configure.apply();
        }
    }

    @Override
    public final void showScanningState(){
        // Starts the scan animation on the view's next frame and schedules the description to
        // appear after 8 s. It hides the clean buttons and the keep-best switch until a result
        // exists.
        preparingView.setVisibility(View.VISIBLE);
        scanAnimationView.post(new ScanAnimationRunnable(scanAnimationView));
        preparingDescView.postDelayed(hidePreparingDescTask, 8000L);
        buttonBar.setVisibility(View.GONE);
        keepBestContainer.setVisibility(View.GONE);

        scanStartTime = SystemClock.elapsedRealtime();
        photoAdapter.scanning = true;
    }

    @Override
    public final void showScanResult(final long totalSize, final List groups){
        // Stop preparing
        scanAnimationView.cancelAnimations();
        // Removes the pending description task so it cannot fire after the scan has ended.
        preparingDescView.removeCallbacks(hidePreparingDescTask);
        preparingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        configureTitleBar(true);
        // An empty result still shows the total size and then the empty view; the button bar and
        // keep-best switch stay hidden from showScanningState.
        if(groups.isEmpty()){
            updateSummary(totalSize, 0, false);
            photoAdapter.scanning = false;
            photoAdapter.notifyDataSetChanged();
            // Show empty view
            emptyView.setVisibility(View.VISIBLE);
        }else{
            photoAdapter.setGroups(groups);
            // initSelection runs only if the adapter is already out of scanning mode; the flag is
            // cleared after this check, so a result that ends a running scan skips it and relies
            // on refreshSelection below.
            if(!photoAdapter.scanning){
                photoAdapter.initSelection();
            }
            photoAdapter.scanning = false;
            updateSummary(totalSize, 0, false);
            photoAdapter.refreshSelection();
            photoAdapter.notifyDataSetChanged();
            buttonBar.setVisibility(View.VISIBLE);
            keepBestContainer.setVisibility(View.VISIBLE);
            // Keep-best is switched on each time a non-empty result is shown; the switch's change
            // listener is attached in onCreate.
            keepBestSwitch.setChecked(true);
        }
        if(AppPrefs.isDebugEnabled(this)){
            // Integer division truncates the elapsed time, so 12,500 ms is shown as "12s".
            final String scanDesc = "Find Complete, " + (SystemClock.elapsedRealtime() - scanStartTime) / 1000L + "s";
            Toast.makeText(this, scanDesc, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showPhotoGroups(final List<PhotoGroup> groups){
        loadingProgressBar.setVisibility(View.GONE);
        photoAdapter.setGroups(groups);
        // While scanning, groups are only displayed; their selection is initialised only when this
        // arrives after the scan.
        if(!photoAdapter.scanning){
            photoAdapter.initSelection();
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public final void notifyPhotosChanged(){
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        switch(requestCode){
            // Code 27 refreshes the list and resets the selection; every other request code goes
            // to the superclass.
            case 27:
                photoAdapter.notifyDataSetChanged();
                photoAdapter.initSelection();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public final void onScanAborted(){
        // Stops the preparing state the same way as showScanResult, but leaves the list, the
        // summary and the loading bar as they are.
        scanAnimationView.cancelAnimations();
        preparingDescView.removeCallbacks(hidePreparingDescTask);
        preparingView.setVisibility(View.GONE);

        configureTitleBar(true);
    }


    @Override
    public final void onScanProgress(final int total, final int scanned){
        // Integer arithmetic truncates the percentage: 37 of 150 gives 3700 / 150 = 24.
        // Multiplying first keeps the precision that dividing first would lose.
        final int percent = scanned * 100 / total;
        updateSummary(0L, percent, true);
    }

    /**
     * In scanning mode the size view shows a bare percentage with a "%" unit. Otherwise totalSize
     * is split into a number and a unit, and the status line switches to the photo total.
     */
    public final void updateSummary(final long totalSize, final int percent, final boolean scanning){
        if(scanning){
            sizeView.setText(String.valueOf(percent));
            sizeUnitView.setText("%");
            statusView.setText(R.string.scanning);
        }else{
            final Pair sizePair = CommonUtils.formatFileSize(totalSize);
            sizeView.setText((CharSequence) sizePair.first);
            sizeUnitView.setText((CharSequence) sizePair.second);
            statusView.setText(R.string.photos_totally);
        }
    }

    @Override
    public final void showDeleteProgressDialog(final int totalCount, final String taskId){
        final Context appContext = getApplicationContext();
        final ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appContext.getString(R.string.deleting);
        parameter.max = totalCount;
        // The dialog becomes determinate only when a positive count is known; with zero it keeps
        // the default parameter setting.
        if(parameter.max > 0){
            parameter.indeterminateOnly = false;
        }
        parameter.taskId = taskId;
        final ProgressDialogFragment dialog = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, dialog);
        dialog.listener = null;
        final FragmentManager fm = getSupportFragmentManager();
        // This tag is shared with updateDeleteProgress, showDeleteResult and onCleanCancelled,
        // which find or dismiss the dialog by it.
        dialog.show(fm, "clean_photos_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(final int deleted){
        final FragmentManager fm = getSupportFragmentManager();
        final ProgressDialogFragment dialog = (ProgressDialogFragment) fm.findFragmentByTag("clean_photos_progress_dialog");
        // The dialog may not be attached yet, or may already be dismissed, so progress updates are
        // dropped when it is not found.
        if(dialog != null){
            dialog.setProgress(deleted);
        }
    }

    @Override
    public final void showDeleteResult(final ArrayList groups, final long totalSize, final int deletedCount){
        dismissDialog("clean_photos_progress_dialog");
        // When nothing remains after the delete, the adapter is cleared with null and the empty
        // view replaces the buttons and switch. Otherwise the remaining groups are shown and the
        // buttons stay visible.
        if(groups.isEmpty()){
            photoAdapter.setGroups(null);
            if(!photoAdapter.scanning){
                photoAdapter.initSelection();
            }
            photoAdapter.scanning = false;
            updateSummary(totalSize, 0, false);
            photoAdapter.notifyDataSetChanged();
            // Show empty view
            emptyView.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.GONE);
            keepBestContainer.setVisibility(View.GONE);
        }else{
            photoAdapter.setGroups(groups);
            if(!photoAdapter.scanning){
                photoAdapter.initSelection();
            }
            photoAdapter.scanning = false;
            updateSummary(totalSize, 0, false);
            photoAdapter.notifyDataSetChanged();
            buttonBar.setVisibility(View.VISIBLE);
            keepBestContainer.setVisibility(View.VISIBLE);
        }
        // The success toast is shown in both branches, with the number of deleted photos.
        final String desc = getString(R.string.desc_clean_similar_photos_success, deletedCount);
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onStatisticReady(){
        // The photos are loaded; their comparison reports its progress from 0 %.
        updateSummary(0L, 0, true);
    }

    @Override
    public final void onCleanCancelled(final int count, final String taskId){
        // Only closes the progress dialog; the list and summary are left as they were before the
        // delete started.
        dismissDialog("clean_photos_progress_dialog");
    }

    @Override
    public final void onResumeAfterAd(){
    }

    @Override
    public final Context getContext(){
        // Lets presenter code that works through the view interface use this activity as its
        // Context.
        return this;
    }

    @Nullable
    @Override
    public final String getAdPlacementName(){
        return null;
    }

    @Override
    public final void finish(){
        // Both outcomes of the ad request lead to finishActivity, so the screen closes whether an
        // ad was shown or not. This override does not call super.finish itself.
        final CommonUtils.InterstitialCallback callback = new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                AlvaVelMainActivity.this.finishActivity();
            }

            @Override
            public final void onNoImpression(final Activity activity) {
                AlvaVelMainActivity.this.finishActivity();
            }
        };
        CommonUtils.showInterstitialAd(this, "I_TR_SimilarPhotos", callback);
    }
}
