/*
 * Lists empty folders for the empty-folder cleaner. It records in preferences that the cleaner was
 * opened, builds the title bar, the paths list and the buttons, then requests storage permission.
 * On grant the presenter starts loading, and a Lottie animation plays until setItems delivers the
 * found folders. An empty or null result forwards straight to CleanEmptyFolderActivity in its
 * all-cleaned state; otherwise the count, paths and action buttons are shown. onStart re-takes
 * persistable access to a stored SD card tree URI, and back closes the paths panel before leaving
 * the screen.
 */
package clean.lib.emptyfolder.ui.activity;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.ClickActionListener;
import app.core.Logger2;
import mvp.RequiresPresenter;
import app.callbacks.ItemListView;
import app.callbacks.ProgressView;
import app.diary.handlers.ActionDispatcher;
import model.FolderEntry;
import app.ui.StoragePermissionActivity;
import ads.mediation.AdMarker;
import ui.cleanedpaths.CleanedPathAdapter;
import app.ads.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import clean.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(EmptyFolderMainPresenter.class)
public class EmptyFolderMainActivity extends StoragePermissionActivity<ProgressView> implements ItemListView, AdMarker {

    public static final int REQUEST_NONE = 0;

    public Button cleanButton;
    public TextView emptyFoldersCountText;
    public View resultView;
    public View buttonsView;
    public View pathsView;
    public LottieAnimationView loadingAnimation;
    public TextView foundText;
    public CleanedPathAdapter pathAdapter;
    public TextView checkText;

    @Override
    public final int getPermissionDescriptionRes() {
        return R.string.title_empty_folder_cleaner;
    }

    /**
     * Reveals the result area and writes the given number into the empty-folder count text.
     */
    @Override
    public final void setSelectedPosition(int i) {
        this.resultView.setVisibility(0);
        this.emptyFoldersCountText.setText(String.valueOf(i));
    }

    @Override
    public final void onBackPressed() {
        // 0 is VISIBLE and 8 GONE: back first closes an open paths panel and leaves the screen
        // only when that panel is not shown.
        if (this.pathsView.getVisibility() == 0) {
            this.pathsView.setVisibility(8);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 0 is private. The flag records that the cleaner has been opened, and apply writes
        // it asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("empty_folder", 0);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean("has_entered_empty_folder_cleaner", true);
            editor.apply();
        }
        setContentView(R.layout.activity_empty_folder_main);
        ArrayList<TitleBar.MenuItem> arrayList = new ArrayList<>();
        // Adds a single settings entry to the title bar menu.
        arrayList.add(new TitleBar.MenuItem(new TitleBar.MenuIcon((int) R.drawable.ic_vector_notification_clean_setting), new TitleBar.MenuText(R.string.settings), new ActionDispatcher(this, 6)));
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.titleBar.menuItems = arrayList;
        configure.setBackClickListener(new ClickActionListener(this, 11));
        configure.setTitle((int) R.string.title_empty_folder_cleaner);
        configure.apply();
        this.resultView = findViewById(R.id.v_result);
        this.buttonsView = findViewById(R.id.v_buttons);
        this.emptyFoldersCountText = (TextView) findViewById(R.id.tv_empty_folders_count);
        this.pathsView = findViewById(R.id.v_empty_folder_paths);
        this.foundText = (TextView) findViewById(R.id.tv_empty_folders_found);
        ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_paths);
        this.cleanButton = (Button) findViewById(R.id.btn_clean);
        this.cleanButton.setOnClickListener(new ActionClickListener3(this, 10));
        this.checkText = (TextView) findViewById(R.id.tv_check);
        this.checkText.setOnClickListener(new ActionClickListener4(this, 7));
        this.pathAdapter = new CleanedPathAdapter();
        // Fixed size lets the list skip relayout of the RecyclerView itself when items change.
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        thinkRecyclerView.setAdapter(this.pathAdapter);
        CommonUtils.setupFastScroller(thinkRecyclerView, true);
        // Requested last so every view and the adapter exist before the permission callbacks run.
        // onStoragePermissionGranted is what starts loading.
        requestStoragePermission();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        String sdcardDocumentTreeUrl;
        super.onStart();
        // Reads the SD card tree URI stored in the same empty_folder preferences. When one is
        // present, flag 3 (read 1 plus write 2) asks the resolver to keep that access across
        // restarts.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("empty_folder", 0);
        Uri uri = null;
        if (sharedPreferences == null) {
            sdcardDocumentTreeUrl = null;
        } else {
            sdcardDocumentTreeUrl = sharedPreferences.getString("sdcard_top_tree_url", null);
        }
        if (sdcardDocumentTreeUrl != null) {
            uri = Uri.parse(sdcardDocumentTreeUrl);
        }
        if (uri != null) {
            getContentResolver().takePersistableUriPermission(uri, 3);
        }
    }

    @Override
    public final void setItems(List<FolderEntry> list) {
        // loadingAnimation is assigned in onStoragePermissionGranted, so results must arrive after
        // that has run. Here it is stopped and rewound to its first frame.
        this.loadingAnimation.cancelAnimation();
        this.loadingAnimation.setProgress(0.0f);
        // A finishing activity skips all view updates.
        if (!isFinishing()) {
            // A null or empty result hands off to CleanEmptyFolderActivity with the flag that
            // makes it show the all-cleaned state at once. It opens with no transition animation,
            // and this screen finishes so back does not return here.
            if (list == null || list.isEmpty()) {
                Logger2 logger2 = CleanEmptyFolderActivity.logger;
                Intent intent = new Intent(this, CleanEmptyFolderActivity.class);
                intent.putExtra("no_need_to_clean_empty_folder", true);
                startActivityWithSafeDkLog(this, intent);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            this.buttonsView.setVisibility(0);
            // For 3 folders the count text reads "3", and the found message is formatted with 3.
            this.emptyFoldersCountText.setText(String.valueOf(list.size()));
            this.foundText.setText(getString(R.string.text_msg_empty_folders_found, new Object[]{Integer.valueOf(list.size())}));
            // The list is given to the adapter as is.
            this.pathAdapter.items = list;
            this.cleanButton.setVisibility(0);
            this.checkText.setVisibility(0);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final void onStoragePermissionDenied() {
    }

    @Override
    public final void onStoragePermissionGranted() {
        // Asks the presenter to begin loading; its results come back through setItems, which stops
        // this animation.
        this.presenterDelegate.getPresenter().showLoading();
        this.loadingAnimation = (LottieAnimationView) findViewById(R.id.lottie_animation);
        this.loadingAnimation.playAnimation();
    }

    @Override
    public final String getAdPlacementName() {
        // Null means this screen names no ad placement.
        return null;
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void startActivityWithSafeDkLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
