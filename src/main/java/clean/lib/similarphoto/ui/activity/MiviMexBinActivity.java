/*
 * Screen that lists recycle-bin photos and lets the user restore or permanently delete a
 * selection. It is bound to PhotoRecycleBinPresenter: onCreate builds the grid, wires the buttons
 * and asks the presenter to reload. The presenter answers through the PhotoRecycleBinView methods:
 * showRecycledPhotos fills the list, and the show, set and dismiss methods drive progress dialogs
 * that are found again by fragment tag. Opening the screen also queues the job that purges expired
 * photos. Both buttons follow the adapter's selection.
 */
package clean.lib.similarphoto.ui.activity;

import android.content.Intent;
import androidx.core.app.JobIntentService;
import clean.lib.similarphoto.service.CleanMiviMexBinJobIntentService;
import app.clean.ui.ActionDialogClickListener;
import app.clean.ui.ActionClickListener3;

import mvp.RequiresPresenter;

import app.renlalin.RecentAppItemAnimator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.BaseActivity2;

import app.clean.ui.ActionClickListener4;

import recycle.photo.adapter.RecycledPhotoAdapter;

import app.bundle.BundleUtils;

import photoui.listener.RecycleBinSpanSizeLookup;

import clean.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.IPhotoRecycleBinPresenter;
import recyclebin.PhotoRecycleBinView;

import fileexplorer.filemanager.ds.R;

import java.util.List;

import alvavel.model.RecycledPhotoList;

import app.util2.CollectionUtils2;

@RequiresPresenter(PhotoRecycleBinPresenter.class)
public class MiviMexBinActivity extends BaseActivity2<IPhotoRecycleBinPresenter>
        implements PhotoRecycleBinView {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Null until the first showRecycledPhotos call; updateButtonStates treats null as nothing
     * selected.
     */
    public RecycledPhotoAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public Button deleteButton;
    public Button restoreButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recycle_bin);
        // Opening the bin removes the photos kept there for more than seven days.
        JobIntentService.enqueueWork(this, CleanMiviMexBinJobIntentService.class, 181001, new Intent());

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 19));
        configure.apply();

        recyclerView = findViewById(R.id.trv_recycled_photos);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new RecentAppItemAnimator());

        // Three columns; RecycleBinSpanSizeLookup decides how many of the three each item spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this, layoutManager));
        recyclerView.setLayoutManager(layoutManager);

        emptyView = findViewById(R.id.rl_empty_view);

        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);

        deleteButton.setOnClickListener(new ActionClickListener3(this, 25));
        restoreButton.setOnClickListener(new ActionClickListener4(this, 16));
        // No adapter exists yet at this point, so both buttons start disabled.
        updateButtonStates();

        // The groups come back to showRecycledPhotos, the view method that builds the adapter.
        getPresenter().reload();
    }

    @Override
    public final void showRecycledPhotos(List<RecycledPhotoList> recycledPhotoGroupList) {
        // A new adapter is built on every call instead of updating the old one, so the previous
        // adapter and its selection are replaced and the buttons are recomputed below.
        adapter = new RecycledPhotoAdapter(recycledPhotoGroupList);
        adapter.listener = adapterListener;
        recyclerView.setAdapter(adapter);
        adapter.refreshGroups();

        // Update empty view's visibility
        if (CollectionUtils2.isNullOrEmpty(recycledPhotoGroupList)) {
            // The empty view is shown for a null list as well as an empty one.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        updateButtonStates();
        // Dismiss possible delete and restore dialogs
        dismissDeleteProgressDialog();
        dismissRestoreProgressDialog();
    }

    public final void updateButtonStates() {
        if (adapter == null) {
            deleteButton.setEnabled(false);
            restoreButton.setEnabled(false);
        } else {
            // Both buttons share one rule: they are enabled only when at least one photo is
            // selected, and a null selection counts as empty.
            boolean enable = !CollectionUtils2.isNullOrEmpty(adapter.selectedPhotos);
            deleteButton.setEnabled(enable);
            restoreButton.setEnabled(enable);
        }
    }

    /**
     * Attached to each new adapter in showRecycledPhotos.
     */
    public final RecycledPhotoAdapter.SelectionListener adapterListener = new SelectionListenerImpl(this);

    /** Lets the adapter update this screen's buttons when the selection changes. */
    public static final class SelectionListenerImpl implements RecycledPhotoAdapter.SelectionListener {
        public final MiviMexBinActivity activity;

        public SelectionListenerImpl(MiviMexBinActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public final Context getContext() {
        // The activity itself serves as the view's Context.
        return this;
    }

    @Override
    public final void showRestoreProgressDialog(int totalCount, String taskId) {
        String message = getApplicationContext().getString(R.string.restoring);

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = message;
        parameter.max = totalCount;
        // indeterminateOnly is cleared only for a positive count; for zero it keeps whatever
        // default Parameter has.
        if (totalCount > 0) {
            parameter.indeterminateOnly = false;
        }
        parameter.taskId = taskId;

        BundleUtils.putArgument("parameter", parameter, progressDialog);
        progressDialog.listener = null;

        // setRestoreProgress and dismissRestoreProgressDialog find the dialog by this same tag, so
        // changing the string in one place breaks the others.
        progressDialog.show(getSupportFragmentManager(), "restore_photos_progress_dialog");
    }

    @Override
    public final void setRestoreProgress(int progress) {
        // Progress that arrives while no dialog with this tag is showing is dropped.
        ProgressDialogFragment progressDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("restore_photos_progress_dialog");
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public final void dismissRestoreProgressDialog() {
        dismissDialog("restore_photos_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int totalCount, String taskId) {
        // Built the same way as the restore dialog but under its own tag, so a delete dialog and a
        // restore dialog are tracked separately.
        String message = getApplicationContext().getString(R.string.deleting);

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = message;
        parameter.max = totalCount;

        if (totalCount > 0) {
            parameter.indeterminateOnly = false;
        }

        parameter.taskId = taskId;

        BundleUtils.putArgument("parameter", parameter, progressDialog);
        progressDialog.listener = null;

        // setDeleteProgress and dismissDeleteProgressDialog look the dialog up again by this tag.
        progressDialog.show(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public final void setDeleteProgress(int progress) {
        ProgressDialogFragment progressDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialog("delete_photos_progress_dialog");
    }

    /**
     * Confirmation dialog for permanent deletion: Cancel only closes it, while Delete hands this
     * fragment to ActionDialogClickListener.
     */
    public static class ConfirmDeleteDialogFragment extends BaseDialogFragment.ThinkDialogFragment<MiviMexBinActivity> {
        public static final int DEFAULT_FLAG = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            String message = getString(R.string.dialog_msg_delete_permanently);
            // The message resource is parsed as HTML, so markup in it is rendered rather than
            // shown as text.
            builder.message = Html.fromHtml(message);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new ActionDialogClickListener(this, 7));
            return builder.create();
        }
    }
}
