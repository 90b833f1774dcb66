/*
 * Shows recycled files as groups in a three-column grid and lets the user restore or permanently
 * delete a selection through the presenter. onCreate builds the views, queues the bin's cleanup
 * job and asks the presenter to refresh. The ListCallback methods carry results back:
 * showRecycledFiles puts a new list in place, and the show, update and dismiss calls drive a
 * progress dialog for a delete or a restore. The adapter holds the selection, and the selection
 * listener keeps both buttons enabled only while that selection is non-empty. Progress dialogs are
 * looked up again by their fragment tags rather than kept in fields.
 */
package clean.lib.whatsappcleaner.ui.activity;

import android.content.Intent;
import androidx.core.app.JobIntentService;
import clean.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;
import mvp.RequiresPresenter;

import app.renlalin.RecentAppItemAnimator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.recyclebin.ui.RecycledFileAdapter;
import recyclebin.RecycledSpanSizeLookup;
import clean.lib.whatsappcleaner.model.RecycledFile;
import app.scan.model.RecycledFileGroup;
import app.ui.BaseActivity2;
import app.bundle.BundleUtils;
import app.util2.CollectionUtils2;

import contract.ListCallback;
import mvp.RecycleBinPresenterContract;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.TitleBar.TitleBarConfigure;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(FileRecycleBinPresenter.class)
public class FileRecycleBinActivity extends BaseActivity2<RecycleBinPresenterContract>
        implements ListCallback {
    /**
     * Passes adapter selection events back to the activity; it uses whatever the adapter field
     * holds at the time, and showRecycledFiles replaces that adapter on each call.
     */
    public final RecycledFileAdapter.SelectionListener selectionListener = new RecycledFileAdapter.SelectionListener() {
        @Override
        public void onSelectedFilesChanged() {
            updateButtons();
        }

        @Override
        public FileRecycleBinActivity getHostActivity() {
            return FileRecycleBinActivity.this;
        }

        public void onSelectAllClick() {
            // Gathers the items of every group into one list and adds them to the adapter's
            // selection in one call, then redraws every row so each check mark shows and refreshes
            // the buttons.
            List<RecycledFileGroup> groups = (List<RecycledFileGroup>) adapter.getGroups();
            List<RecycledFile> recycledFiles = new ArrayList<>();
            for (RecycledFileGroup group : groups) {
                recycledFiles.addAll(group.items);
            }
            adapter.selectedFiles.addAll(recycledFiles);
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    };
    public RecycledFileAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public Button deleteButton;
    public Button restoreButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_recycle_bin);
        // Opening the bin removes the files kept there for more than seven days.
        JobIntentService.enqueueWork(this, CleanFileRecycleBinJobIntentService.class, 181003, new Intent());

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackClickListener(v -> finish());
        configure.apply();

        recyclerView = findViewById(R.id.trv_recycled_photos);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new RecentAppItemAnimator());
        // The span size lookup is given the layout manager so it can decide how many of the three
        // columns each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new RecycledSpanSizeLookup(this, layoutManager));
        recyclerView.setLayoutManager(layoutManager);

        TextView emptyMsgTextView = findViewById(R.id.tv_empty_msg);
        emptyMsgTextView.setText(R.string.no_recoverable_files);

        TextView tipTextView = findViewById(R.id.tv_tip);
        tipTextView.setText(R.string.tip_file_recycle_bin);

        emptyView = findViewById(R.id.rl_empty_view);

        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);

        // Deleting is permanent, so it goes through a confirmation dialog; restoring starts at
        // once with the selected files.
        deleteButton.setOnClickListener(v -> new ConfirmDeleteDialog().show(getSupportFragmentManager(), "ConfirmDeleteDialog"));
        restoreButton.setOnClickListener(v -> getPresenter().startRestore(adapter.getSelectedFilesAndClear()));

        // No adapter exists yet at this point, so both buttons start disabled until the first list
        // arrives.
        updateButtons();

        getPresenter().refreshData();
    }

    @Override
    public final void showRecycledFiles(List<RecycledFileGroup> recycledFileGroups) {
        // A new adapter is built for each list instead of updating the old one, so any selection
        // held by the previous adapter goes away with it.
        adapter = new RecycledFileAdapter(recycledFileGroups);
        adapter.selectionListener = selectionListener;
        recyclerView.setAdapter(adapter);
        adapter.refreshSelectedGroups();

        // A null or empty list shows the empty message view; any other list removes it from the
        // layout with GONE.
        emptyView.setVisibility(CollectionUtils2.isNullOrEmpty(recycledFileGroups) ? View.VISIBLE : View.GONE);
        updateButtons();

        // A new list arrives after a delete or a restore, so both progress dialogs are dismissed
        // here whichever task ran.
        dismissDialog(DELETE_PROGRESS_DIALOG);
        dismissDialog(RESTORE_PROGRESS_DIALOG);
    }

    /**
     * Delete and restore share one rule: both are enabled exactly when an adapter exists and its
     * selection is non-null and non-empty.
     */
    public final void updateButtons() {
        if (adapter == null) {
            deleteButton.setEnabled(false);
            restoreButton.setEnabled(false);
        } else {
            boolean enable = !CollectionUtils2.isNullOrEmpty(adapter.selectedFiles);
            deleteButton.setEnabled(enable);
            restoreButton.setEnabled(enable);
        }
    }

    /**
     * Asks before a permanent delete; it reaches the activity and its presenter through
     * getActivity when the button is pressed rather than holding its own reference.
     */
    public static class ConfirmDeleteDialog extends ThinkDialogFragment<FileRecycleBinActivity> {
        public static final int DIALOG_INDEX = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogBuilder builder = new DialogBuilder(getContext());

            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message string goes through Html.fromHtml so that markup inside it is rendered.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, (dialog, which) -> {
                FileRecycleBinActivity activity = (FileRecycleBinActivity) getActivity();
                // The activity is null if the fragment was detached before the click; then nothing
                // is deleted and the selection is left as it was.
                if (activity != null) {
                    FileRecycleBinPresenter presenter = (FileRecycleBinPresenter) activity.getPresenter();
                    // The presenter is cast to FileRecycleBinPresenter because startClean is
                    // called on that class directly.
                    presenter.startClean(activity.adapter.getSelectedFilesAndClear());
                }
            });

            return builder.create();
        }
    }

    // delete progress dialog
    private static final String DELETE_PROGRESS_DIALOG = "delete_photos_progress_dialog";

    @Override
    public final void showDeleteProgressDialog(int filesCount, String taskId) {
        // The max is the number of files, and only a positive count turns the bar determinate, so
        // 12 files gives a bar from 0 to 12, while 0 files leaves indeterminateOnly at the value
        // Parameter starts with.
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.deleting);
        parameter.max = filesCount;
        if (parameter.max > 0) {
            parameter.indeterminateOnly = false;
        }
        // The task id travels with the other settings inside the fragment argument named
        // parameter.
        parameter.taskId = taskId;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, fragment);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), DELETE_PROGRESS_DIALOG);
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        // The dialog is found by its tag; if none is showing, the progress value is simply
        // dropped.
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(DELETE_PROGRESS_DIALOG);
        if (dialogFragment != null) {
            dialogFragment.setProgress(progress);
        }
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialog(DELETE_PROGRESS_DIALOG);
    }


    // restore progress dialog
    private static final String RESTORE_PROGRESS_DIALOG = "restore_photos_progress_dialog";

    @Override
    public final void showRestoreProgressDialog(int filesCount, String taskId) {
        // Works like the delete dialog but with the restoring message and its own tag, so a
        // restore dialog and a delete dialog never share a lookup.
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.restoring);
        parameter.max = filesCount;
        if (parameter.max > 0) {
            parameter.indeterminateOnly = false;
        }
        parameter.taskId = taskId;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, fragment);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), RESTORE_PROGRESS_DIALOG);
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        // If no restore dialog is found under its tag, the update does nothing.
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(RESTORE_PROGRESS_DIALOG);
        if (dialogFragment != null) {
            dialogFragment.setProgress(progress);
        }
    }

    @Override
    public final void dismissRestoreProgressDialog() {
        dismissDialog(RESTORE_PROGRESS_DIALOG);
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
