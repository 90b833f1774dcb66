/*
 * Developer screen for junk cleaning. It lists a toggle for showing junk paths and two operations,
 * "Create Junks" and "Clean Empty Folders", each wired to a listener field. The toggle state is
 * kept in the "junk_clean" preferences under show_junk_paths_enabled, and it defaults to whether
 * the app is debuggable. The view callbacks show a progress dialog, report created junks, and
 * dismiss that dialog by the same tag when empty-folder cleaning ends or is cancelled.
 */
package clean.lib.mireria.ui.activity;

import mvp.RequiresPresenter;

import contract.JunkCleanView;
import contract.JunkCleanDeveloperView;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.diary.handlers.ActionDispatcher;
import app.ui.BaseActivity2;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.util2.AppUtils;

import clean.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.bundle.BundleUtils;

import app.clean.ui.ClickActionListener;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

@RequiresPresenter(MireRiaDeveloperPresenter.class)
public class MireRiaDeveloperActivity extends BaseActivity2<JunkCleanView> implements JunkCleanDeveloperView {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle("Junk Clean");
        configure.setBackClickListener(new ClickActionListener(MireRiaDeveloperActivity.this, 13));
        configure.apply();

        //noinspection unchecked
        ArrayList torveTorItemViewList = new ArrayList<>();

        // Used only when the preference has never been written: the stored value wins over the
        // debuggable default.
        boolean showJunkPathsEnabled = AppUtils.isDebuggable();
        SharedPreferences sharedPreferences = this.getSharedPreferences("junk_clean",0);
        if (null != sharedPreferences) {
            showJunkPathsEnabled = sharedPreferences.getBoolean("show_junk_paths_enabled", showJunkPathsEnabled);
        }

        // Id 1 is the id onItemToggled checks before saving. Changing it here without changing it
        // there stops the toggle from being saved.
        ThinkToggleItemView showJunkPathsToggle = new ThinkToggleItemView(this, 1, "Show Junk Paths", showJunkPathsEnabled);
        // toggleListener and itemClickListener are field initializers, so they are set while the
        // activity is constructed, before onCreate uses them.
        showJunkPathsToggle.setToggleButtonClickListener(toggleListener);
        torveTorItemViewList.add(showJunkPathsToggle);

        // Ids 2 and 3 identify these rows when itemClickListener receives the click.
        OperationItemView createJunks = new OperationItemView(this, 2, "Create Junks");
        createJunks.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(createJunks);

        OperationItemView cleanEmptyDirs = new OperationItemView(this, 3, "Clean Empty Folders");
        cleanEmptyDirs.setThinkItemClickListener(itemClickListener);
        torveTorItemViewList.add(cleanEmptyDirs);

        TorveTor torveTor = findViewById(R.id.tl_main);

        BaseListAdapter listAdapter = new BaseListAdapter(torveTorItemViewList);
        torveTor.setAdapter(listAdapter);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showProgressDialog(String taskId) {
        getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = "Cleaning...";
        parameter.taskId = taskId;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter",parameter, progressDialogFragment);
        progressDialogFragment.listener = null;
        FragmentManager fm = getSupportFragmentManager();
        // This tag must match the one dismissDialog uses in onEmptyFoldersCleaned, or the
        // dialog stays open after cleaning.
        progressDialogFragment.show(fm, "cleaning_empty_folders_progress_dialog");
    }

    @Override
    public final void onJunksCreated() {
        Toast.makeText(this, "Create junks complete.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onEmptyFolderCleanCancelled(String taskId) {
        // Cancelling closes the same tagged dialog but shows no toast.
        dismissDialog("cleaning_empty_folders_progress_dialog");
    }

    @Override
    public final void onEmptyFoldersCleaned(int count) {
        dismissDialog("cleaning_empty_folders_progress_dialog");
        // For example, a count of 4 shows "4 empty folders cleaned!".
        Toast.makeText(this, "" + count + " empty folders cleaned!", Toast.LENGTH_LONG).show();
    }

    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public boolean allowToggle(int id, boolean checked) {
            // Every toggle change is allowed, so onItemToggled runs on each click.
            return true;
        }

        @Override
        public void onItemToggled(int id, boolean isOn) {
            // Only the row with id 1 is saved. Toggles with any other id change nothing in the
            // preferences.
            if (id == 1) {
                SharedPreferences preferences = MireRiaDeveloperActivity.this.getSharedPreferences("junk_clean", 0);
                SharedPreferences.Editor editor = (null == preferences)? null: preferences.edit();
                if (editor != null) {
                    editor.putBoolean("show_junk_paths_enabled",isOn);
                    editor.apply();
                }

            }

        }
    };

    public final ActionDispatcher itemClickListener = new ActionDispatcher(this,9);
}
