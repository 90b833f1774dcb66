/*
 * Shows a swipeable, zoomable gallery of image documents passed in through a shared data store,
 * with a top bar, a portrait-only bottom bar and a popup or bottom-sheet menu for share, edit,
 * delete, info and open-with. onCreate reads the list and start position, judges from the first
 * document whether the photos are in the recycle bin, and builds a reduced action set in that
 * case. Both bars use the same numeric action ids (1 share, 2 edit, 3 delete, 4 more, 5 info).
 * Each action method works on the document held in currentDoc. finish is overridden so an exit
 * interstitial can be shown after a one-second progress dialog, and a changed result is reported
 * to the caller as code 1001.
 */
package fileexplorer.activity;

import app.ui.BaseActivity2;
import app.base.ShareHelper;

import app.click.MultiActionListener;

import app.core.Logger2;

import app.listener.ActionDispatchListener;
import app.listener.DeleteFileClickListener;
import app.listener.MultiTaskCallback;

import app.player.ActionClickListener;

import app.storage.DeleteConfirmView;
import popup.OptionsPopup;

import app.task2.ActionRunnable;

import app.ui.clicks.ClickActionListener;

import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ActivityDataStore;
import app.util.FileUtils;

import app.util3.MimeTypes;

import analytics.Analytics;

import ads.AdFormat;

import app.bundle.BundleUtils;

import com.bumptech.glide.Glide;
import glide.GlideRequests;

import com.github.chrisbanes.photoview.PhotoView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.ui.BottomBar;
import fileexplorer.ui.DocViewTopBar;
import fileexplorer.ui.MenuBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PhotoViewActivity extends BaseActivity2 {

    public static final Logger2 LOG = new Logger2("PhotoViewActivity");
    /**
     * The same list instance is handed to PhotoPagerAdapter, which keeps the reference, so the
     * pager and the activity read one shared list.
     */
    public List<DocumentInfo> documentList;
    public PhotoPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public DocViewTopBar topBar;
    public BottomBar bottomBar;
    public View backgroundView;
    /**
     * Starts true because both bars are laid out visible; toggleBars and hideBars keep it in step
     * with the animations they start.
     */
    public boolean barsVisible = true;
    public Handler handler;
    /**
     * True only while the OptionsPopup is open; onBackPressed and onConfigurationChanged both test
     * it to close or move the popup.
     */
    public boolean menuShown = false;
    public boolean isInternalStorage = false;
    public OptionsPopup popupMenu;
    public MenuBottomSheet bottomSheet;
    public View maskView;
    /**
     * Registered in onCreate, before the activity is started, as the activity result API requires;
     * editPhoto launches through it.
     */
    public ActivityResultLauncher<Intent> editLauncher;
    /**
     * Every action method reads its path, derivedUri or mimeType.
     */
    public DocumentInfo currentDoc;
    /**
     * When true, finish reports result code 1001, both on the direct path and on the path through
     * finishAfterAd.
     */
    public boolean isResultChanged = false;

    // Runs after the ad-preparing delay: dismisses the progress dialog, shows the exit interstitial and finishes.
    public static void finishAfterAd(PhotoViewActivity photoViewActivity, ProgressDialogFragment fragment) {
        // During the one-second wait the activity may already be finishing or the dialog may have
        // been removed; in either case nothing is shown and no second finish happens.
        if (!photoViewActivity.isFinishing() && fragment.isAdded()) {
            fragment.dismissSafely(photoViewActivity);
            com.velvotra.core.AdManager.getInstance().showInterstitialAd(photoViewActivity, "I_App_PhotoViewExit", null);
            if (photoViewActivity.isResultChanged) {
                photoViewActivity.setResult(1001);
            }
            // Goes to the base finish directly, because this class's finish override would run the
            // interstitial check again.
            photoViewActivity.superFinish();
        }
    }

    public final DocViewTopBar.TopBarListener topBarListener = new DocViewTopBar.TopBarListener() {
        @Override
        public final void onBackClicked() {
            PhotoViewActivity.this.finish();
        }

        @Override
        public final void onButtonClick(DocViewTopBar.TopBarButton button, View anchorView) {
            // Ids match the TopBarButton ids built in onCreate; an id other than 1 to 5 falls
            // through and is ignored.
            if (button.buttonId == 1) {
                PhotoViewActivity.this.sharePhoto();
                return;
            }
            if (button.buttonId == 2) {
                PhotoViewActivity.this.editPhoto();
                return;
            }
            if (button.buttonId == 3) {
                PhotoViewActivity.this.deletePhoto();
                return;
            }
            if (button.buttonId == 5) {
                InfoViewActivity.start2(PhotoViewActivity.this, PhotoViewActivity.this.currentDoc);
                return;
            }
            if (button.buttonId != 4) {
                return;
            }
            // The more button toggles: a second tap while the popup is open closes it instead of
            // opening another.
            if (PhotoViewActivity.this.menuShown) {
                PhotoViewActivity.this.dismissPopupMenu();
            } else {
                // setVisibility(0) is View.VISIBLE; the mask fades from alpha 0 to 1 over 200 ms
                // behind the popup, and dismissPopupMenu fades it back out.
                PhotoViewActivity.this.maskView.setVisibility(0);
                PhotoViewActivity.this.maskView.setAlpha(0.0f);
                PhotoViewActivity.this.maskView.animate().alpha(1.0f).setDuration(200L);
                PhotoViewActivity.this.popupMenu = new OptionsPopup(PhotoViewActivity.this);
                List<OptionsPopup.PopupMenuItem> popupMenuItems = new ArrayList<>();
                // Same ids and icons as the bottom sheet items in showBottomMenu: 1 info, 2
                // open-with.
                popupMenuItems.add(new OptionsPopup.PopupMenuItem(1, R.drawable.ic_vector_info, PhotoViewActivity.this.getString(R.string.info)));
                popupMenuItems.add(new OptionsPopup.PopupMenuItem(2, R.drawable.ic_vector_open_with, PhotoViewActivity.this.getString(R.string.open_with)));
                PhotoViewActivity.this.popupMenu.setMenus(popupMenuItems);
                PhotoViewActivity.this.popupMenu.setDelegate(PhotoViewActivity.this.popupDelegate);
                PhotoViewActivity.this.popupMenu.show(anchorView);
                // Set once the popup is shown so back presses and rotations can find it.
                PhotoViewActivity.this.menuShown = true;
            }
        }
    };

    public final ActionDispatchListener bottomBarListener = new ActionDispatchListener(this, 1);

    public final MultiActionListener bottomSheetListener = new MultiActionListener(this, 3);

    public final androidx.core.view.inputmethod.PmWuSOdO_2 popupDelegate = new androidx.core.view.inputmethod.PmWuSOdO_2(this, 23);

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each early exit calls the overridden finish before any layout is inflated, so no view
        // field is set on these paths.
        if (intent == null) {
            finish();
            return;
        }

        ActivityDataStore dataCache = ActivityDataStore.getInstance();
        // The list comes from a process-wide store, not from the intent extras; the cast is
        // unchecked, so anything else stored under this key fails only when elements are read.
        documentList = (List<DocumentInfo>) dataCache.get("photoView://documentInfoList");

        if (documentList == null) {
            finish();
            return;
        }

        // -1 is the default for a missing extra, so an absent position also ends the activity.
        int currentPosition = intent.getIntExtra("photoView://currentPosition", -1);

        if (currentPosition < 0) {
            finish();
            return;
        }

        DeviceUtils.setStatusBarColor(getWindow(), Color.WHITE);
        // Created without a Looper argument, so it binds to the thread running onCreate, the main
        // thread.
        handler = new Handler();

        // Storage kind is judged from the first document's path prefix only. An empty list leaves
        // isInternalStorage false. The internal root is the app's own recycle bin: photos there
        // are only deleted for good (the delete confirm's in-bin case) or looked at.
        if (!documentList.isEmpty()) {
            DocumentInfo firstDoc = documentList.get(0);
            RootInfo internalRoot = MainApplication.getInstance().fileOperations.getRecycleBinRoot();
            isInternalStorage = firstDoc != null && firstDoc.path != null &&
                    internalRoot != null && firstDoc.path.startsWith(internalRoot.path);
        }

        setContentView(R.layout.activity_photo_view);
        // Lets content draw behind the system bars so the top and bottom bars overlay the photo.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= 28) {
            // Changes to the window attributes take effect only once they are written back with
            // setAttributes.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            androidx.core.text.whhQzVhJ_2.gngQmHsr(params);
            getWindow().setAttributes(params);
        }

        backgroundView = findViewById(R.id.v_background);
        backgroundView.setOnClickListener(new ActionClickListener(this, 5));

        topBar = findViewById(R.id.top_bar);
        topBar.setDelegate(topBarListener);
        // In portrait the top bar hides its right buttons because the bottom bar carries the same
        // actions.
        topBar.setShowRightButtonsInPortrait(false);

        List<DocViewTopBar.TopBarButton> buttonList = new ArrayList<>();
        // Recycle-bin photos get only delete (3) and info (5); all others get share, edit, delete
        // and more.
        if (!isInternalStorage) {
            buttonList.add(new DocViewTopBar.TopBarButton(1, R.drawable.ic_share));
            buttonList.add(new DocViewTopBar.TopBarButton(2, R.drawable.ic_menu_edit));
            buttonList.add(new DocViewTopBar.TopBarButton(3, R.drawable.ic_menu_delete));
            buttonList.add(new DocViewTopBar.TopBarButton(4, R.drawable.th_ic_vector_more));
        } else {
            buttonList.add(new DocViewTopBar.TopBarButton(3, R.drawable.ic_menu_delete));
            buttonList.add(new DocViewTopBar.TopBarButton(5, R.drawable.ic_menu_info));
        }

        topBar.setRightButtons(buttonList);

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setShowMenuEntrance(false);
        bottomBar.setOnMenuClickListener(bottomBarListener);

        List<BottomBar.MenuItem2> menuItems = new ArrayList<>();
        if (!isInternalStorage) {
            menuItems.add(new BottomBar.MenuItem2(1, R.drawable.ic_share, R.string.share));
            menuItems.add(new BottomBar.MenuItem2(2, R.drawable.ic_menu_edit, R.string.edit));
            menuItems.add(new BottomBar.MenuItem2(3, R.drawable.ic_menu_delete, R.string.delete));
            menuItems.add(new BottomBar.MenuItem2(4, R.drawable.th_ic_vector_more, R.string.more));
        } else {
            menuItems.add(new BottomBar.MenuItem2(3, R.drawable.ic_menu_delete, R.string.delete));
            menuItems.add(new BottomBar.MenuItem2(5, R.drawable.ic_menu_info, R.string.info));
        }

        BottomBar.Configurator configure = bottomBar.getConfigure();
        // The item list is assigned and moreItems cleared before rebuildButtons is called, so the
        // bar is rebuilt from these values.
        bottomBar.menuItems = menuItems;
        bottomBar.moreItems = null;
        configure.rebuildButtons();

        maskView = findViewById(R.id.bottom_sheet_mask);
        maskView.setOnClickListener(new ClickActionListener(this, 9));

        bottomSheet = findViewById(R.id.bottom_menu_sheet);
        bottomSheet.setDelegate(bottomSheetListener);
        // onConfigurationChanged applies the same portrait-only rule after each rotation.
        if (DeviceUtils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.viewPager);
        // Puts a 20 dp gap, converted to pixels, between neighbouring pages while swiping.
        viewPager.setPageTransformer(new MarginPageTransformer(DensityUtils.dpToPx(20.0f)));
        pagerAdapter = new PhotoPagerAdapter(this, documentList);
        // Set before the adapter is attached to the pager, so it is in place for the first bound
        // pages.
        pagerAdapter.pageListener = new PhotoViewListener(this);
        viewPager.registerOnPageChangeCallback(new PhotoPageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);

        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTaskCallback(this, 0));
        // Jumps without animation; the page change callback registered above receives this
        // selection, and ViewPager2 clamps a position past the end to the last page.
        viewPager.setCurrentItem(currentPosition, false);
    }

    public final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final void onBackPressed() {
        // Back is taken first by an open bottom sheet, then by an open popup; only when neither is
        // showing does the activity leave.
        if (bottomSheet.showing) {
            setBottomMenuVisible(true);
        } else if (menuShown) {
            dismissPopupMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void finish() {
        // The exit interstitial is used only when one is loaded and the placement allows it;
        // otherwise the activity closes at once.
        if (com.velvotra.core.AdManager.getInstance().isInterstitialReady() && com.velvotra.core.AdManager.getInstance()
                .shouldShowAd(AdFormat.Interstitial, "I_App_PhotoViewExit")) {

            Context context = getApplicationContext();
            ProgressDialogFragment.Parameter param = new ProgressDialogFragment.Parameter();
            param.message = context.getString(R.string.msg_preparing_ad);
            // Not cancelable, so back cannot dismiss the dialog during the wait.
            param.cancelable = false;
            param.taskId = "preparingAd";

            ProgressDialogFragment fragment = new ProgressDialogFragment();
            BundleUtils.putArgument("parameter", param, fragment);
            fragment.listener = null;
            fragment.showSafely(this, "ProgressDialogFragment");

            // The real close is deferred by 1000 ms; until then the activity stays open behind the
            // dialog.
            new Handler().postDelayed(new com.ironsource.bEbJXkte_2(11, this, fragment), 1000L);
        } else {
            if (isResultChanged) {
                setResult(1001);
            }
            super.finish();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomBar.setVisibility(View.VISIBLE);

            // Move an open popup menu over to the bottom sheet in portrait
            if (menuShown) {
                dismissPopupMenu();
                showBottomMenu();
            }
        } else {
            // The bottom bar is gone in landscape, so an open bottom sheet is closed with it.
            bottomBar.setVisibility(View.GONE);

            if (bottomSheet.showing) {
                setBottomMenuVisible(true);
            }
        }
    }

    /**
     * A tap toggles between immersive and normal mode; running animations are cancelled first so a
     * quick second tap starts from the bars' current position rather than stacking animations.
     */
    public final void toggleBars() {
        if (barsVisible) {
            hideBars();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DeviceUtils.setLayoutStable(true, this);
            topBar.animate().cancel();
            bottomBar.animate().cancel();
            backgroundView.animate().cancel();
            // Translation returns to an absolute 0 and alpha to 1 over 200 ms; the background
            // returns to 0.95, not fully opaque.
            topBar.animate().translationY(0.0f).alpha(1.0f).setDuration(200L);
            bottomBar.animate().translationY(0.0f).alpha(1.0f).setDuration(200L);
            backgroundView.animate().alpha(0.95f).setDuration(200L);
            barsVisible = true;
        }
    }

    public final void hideBars() {
        DeviceUtils.setFullscreenWithCutout(false, this);
        DeviceUtils.setImmersiveMode(this);
        topBar.animate().cancel();
        bottomBar.animate().cancel();
        backgroundView.animate().cancel();
        // translationYBy moves relative to the current offset: a 56 px top bar at rest ends at -56
        // and the bottom bar moves down by its own height.
        topBar.animate().translationYBy(-topBar.getHeight()).alpha(0.0f).setDuration(200L);
        bottomBar.animate().translationYBy(bottomBar.getHeight()).alpha(0.0f).setDuration(200L);
        // The background fades fully out so only the photo remains in immersive mode.
        backgroundView.animate().alpha(0.0f).setDuration(200L);
        barsVisible = false;
    }

    public final void showBottomMenu() {
        // Items are rebuilt on every call, so the sheet always holds exactly the info and
        // open-with entries.
        List<MenuBottomSheet.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuBottomSheet.MenuItem(1, R.drawable.ic_vector_info, getString(R.string.info)));
        menuItems.add(new MenuBottomSheet.MenuItem(2, R.drawable.ic_vector_open_with, getString(R.string.open_with)));
        bottomSheet.setMenus(menuItems);
        bottomSheet.show(maskView);
    }

    public final void setBottomMenuVisible(boolean visible) {
        bottomSheet.setVisible(maskView, visible);
    }

    public final void dismissPopupMenu() {
        // With no popup open, only menuShown is cleared.
        OptionsPopup popup = popupMenu;
        if (popup != null) {
            PopupWindow popupWindow = popup.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                // The field is cleared after dismiss so the same window is not dismissed twice.
                popup.popupWindow = null;
            }
            popupMenu = null;
            // The mask fades out over 200 ms; the end action runs only after the fade has
            // finished.
            maskView.animate().alpha(0.0f).setDuration(200L).withEndAction(new ActionRunnable(this, 18));
        }
        menuShown = false;
    }

    public final void editPhoto() {
        String path = currentDoc.path;
        // The file path is turned into a Uri by DeviceUtils before it goes to another app.
        Uri uri = DeviceUtils.getFileUri(this, new File(path));
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(uri, "image/*");
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the chosen editor may read the Uri;
        // setFlags replaces any flags set before.
        intent.setFlags(1);
        // The editor's result comes back through the callback registered with editLauncher in
        // onCreate.
        editLauncher.launch(Intent.createChooser(intent, null));

        Analytics logEvent = Analytics.getInstance();
        HashMap<String, String> extraData = new HashMap<>();
        extraData.put("MimeType", currentDoc.mimeType);
        // The event records the document's stored MIME type, not one derived from the file name.
        logEvent.logEvent("ACT_Edit", extraData);
    }

    public final void sharePhoto() {
        File file = new File(currentDoc.path);
        String fileMimeType;
        String filePath;
        String fileExtension = FileUtils.getFileExtension(file.getName());
        ShareHelper.ShareItem shareItem;
        if (TextUtils.isEmpty(fileExtension)) {
            filePath = file.getAbsolutePath();
            shareItem = new ShareHelper.ShareItem(filePath, "*/*");
        } else {
            fileMimeType = MimeTypes.getMimeType(fileExtension);
            if (TextUtils.isEmpty(fileMimeType)) {
                fileMimeType = "*/*";
            }
            shareItem = new ShareHelper.ShareItem(file.getAbsolutePath(), fileMimeType);
        }

        boolean shared = ShareHelper.shareFiles(this, Collections.singletonList(shareItem));
        // A failed share is only logged; the analytics event is sent either way.
        if (!shared) {
            LOG.error("Fail to share photo", null);
        }

        Analytics logEvent = Analytics.getInstance();
        HashMap<String, String> extraData = new HashMap<>();
        extraData.put("MimeType", currentDoc.mimeType);
        logEvent.logEvent("ACT_Share", extraData);

    }

    public final void deletePhoto() {
        String path = currentDoc.path;
        // A null or empty path opens no dialog.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MainApplication application = (MainApplication) getApplicationContext();
        boolean isExtSdCard = false;
        // Prefix test against each secondary root marks the photo as on an SD card; the first
        // match ends the loop, e.g. root /storage/sdcard1 and path /storage/sdcard1/DCIM/a.jpg
        // give true.
        if (application.fileOperations.getSecondaryRoots().size() != 0) {
            for (RootInfo root : application.fileOperations.getSecondaryRoots()) {
                if (path.startsWith(root.path)) {
                    isExtSdCard = true;
                    break;
                }
            }
        }
        DeleteConfirmView deleteConfirmView = new DeleteConfirmView(this,
                Collections.singletonList(currentDoc),
                false, isInternalStorage, isExtSdCard);
        // The document is captured now, so the click listener keeps this document even if
        // currentDoc is reassigned while the dialog is open.
        DocumentInfo doc = currentDoc;
        deleteConfirmView.showDetails = false;
        deleteConfirmView.setPositiveButton(R.string.delete, new DeleteFileClickListener(this, deleteConfirmView, doc, isExtSdCard));
        deleteConfirmView.show();
        deleteConfirmView.refresh();
    }

    public final void openWith() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Flag 3 is read plus write URI permission (1 | 2) for the receiving app.
        intent.setFlags(3);

        // Without a file path the document's derivedUri is used instead of building one from a
        // File.
        Uri uri = currentDoc.path != null ? DeviceUtils.getFileUri(this, new File(currentDoc.path)) : currentDoc.derivedUri;
        intent.setDataAndType(uri, "image/*");

        DeviceUtils.startExternalIntent(this, intent, null);
    }

    /**
     * One PhotoView per page. ViewPager2 requires each page to fill the pager, which is why
     * MATCH_PARENT is used in both directions.
     */
    public static final class PhotoPagerAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final List<DocumentInfo> documents;
        public PageTapListener pageListener;

        public PhotoPagerAdapter(Context context, List<DocumentInfo> pagerItems) {
            this.context = context;
            this.documents = pagerItems;
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PhotoView photoView = new PhotoView(parent.getContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PhotoViewHolder(photoView);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // A position past the end of the list gives no document.
            DocumentInfo document = documents.size() > position ? documents.get(position) : null;
            if (document.path != null) {
                // The modification time is reread from disk on every bind, so the document passed
                // to Glide carries the file's current value; File.lastModified gives 0 for a
                // missing file.
                document.lastModified = new File(document.path).lastModified();
            }
            ((GlideRequests) Glide.with(context))
                    .load(document)
                    .listener(new DrawableLoadListener(this))
                    .into(photoHolder.photoView);
        }

        @Override
        public final int getItemCount() {
            // Counts the shared list, so it changes whenever the activity's list changes.
            return documents.size();
        }

        public interface PageTapListener {
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder {

            public final PhotoView photoView;
            public final PhotoPagerAdapter owner = PhotoPagerAdapter.this;

            public PhotoViewHolder(PhotoView root) {
                super(root);
                this.photoView = root;
                // Listeners are attached once per holder at creation, not per bind, so recycled
                // holders keep them.
                root.setOnPhotoTapListener(new ActionDispatchListener(this, 2));
                root.setOnOutsidePhotoTapListener(new MultiActionListener(this, 4));
                root.setOnScaleChangeListener(new androidx.core.view.inputmethod.PmWuSOdO_2(this, 24));
            }
        }

    }

    /**
     * Lets finishAfterAd close the activity without going through the interstitial check in
     * finish.
     */
    private void superFinish() {
        super.finish();
    }
}
