/*
 * Routes clicks from many screens through one View.OnClickListener, where kind picks one of
 * nineteen branches (0 to 17, plus the default). Each branch casts target to the screen or widget
 * for that kind and runs its action. Actions include closing an activity, opening another one,
 * changing player settings, building a popup menu for a bottom bar, reopening a root path, and
 * driving a file-operation dialog. A target of the wrong type for its kind throws
 * ClassCastException on click. The two static helpers start an activity from an Activity or a
 * Fragment; each writes a debug log line first and skips a null intent.
 */
package app.browser.ui;

import analytics.Analytics;

import app.base.FileOperation;

import callbacks.CallbackHandler;

import analytics.Analytics.EventParams;

import media.ExperimentRegistry;

import app.explorer.network.CreateDirDialogFragment;

import app.home.CleanFragment;
import app.home.HomeFragment;

import app.listener.DispatchingCallback;

import app.util3.StorageManager;

import app.player.PlaybackCallback;
import app.player.PlaybackController;

import app.renlalin.ClickHandler;

import provider.ContentProviderUtils;

import app.storage.FileOperationDialogFragment;
import app.storage.OperationStrings;

import app.util2.CollectionUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;
import clean.lib.widget.activity.WidgetFunctionActivity;
import clean.lib.widget.activity.WidgetManualGuideActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import com.google.android.exoplayer2.ui.dxCNPHof_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;
import com.welvelix.license.ui.activity.LicenseUpgradeActivity;
import com.welvelix.thvideoplayer.VideoUiController;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.ui.BottomBar;
import fileexplorer.ui.CleanPrimaryButton;
import fileexplorer.ui.DirectoryPathView;
import fileexplorer.ui.dev.DeveloperActivity;

import io.bidmachine.media3.ui.PlayerControlView;
import io.bidmachine.rendering.internal.view.d;

import java.util.List;

/**
 * Click listener shared by several screens; {@link #kind} selects which target
 * handles the click.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The object the click acts on; its required type depends on kind, and any kind above 17 falls
     * to the default branch, which casts it to d.
     */
    public final Object target;
    public final int kind;

    /**
     * Neither argument is checked here; a mismatch between target and kind only shows up when the
     * view is clicked.
     */
    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Ends the browser chrome client's fullscreen custom view.
                WebBrowserActivity.FullscreenChromeClient target = (WebBrowserActivity.FullscreenChromeClient) this.target;
                target.onHideCustomView();
                return;
            }
            case 1: {
                WhatsAppCleanerDeveloperActivity target = (WhatsAppCleanerDeveloperActivity) this.target;
                target.finish();
                return;
            }
            case 2: {
                WidgetFunctionActivity target = (WidgetFunctionActivity) this.target;
                target.getClass();

                // The guide activity is started with the widget activity as its context, and the
                // click is then logged with no parameters.
                Intent intent = new Intent(target, WidgetManualGuideActivity.class);

                startActivitySafe(target, intent);

                Analytics.getInstance().logEvent("click_more_in_widget_function", null);

                return;
            }
            case 3: {
                WifiSecurityWhiteListActivity target = (WifiSecurityWhiteListActivity) this.target;
                target.finish();
                return;
            }
            case 4: {
                dxCNPHof_2.zBFoikda target = (dxCNPHof_2.zBFoikda) this.target;
                dxCNPHof_2 dialog = target.this$0$;

                // Nothing happens while the player field is null, and the dialog stays open;
                // otherwise track type 3 is disabled by rebuilding the track selection parameters,
                // and only then is sbyKnKcC dismissed.
                ExperimentRegistry exoPlayer = dialog.yoGnLxmd;
                if (exoPlayer != null) {
                    exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon()
                            .setTrackTypeDisabled(3, true)
                            .build());

                    dialog.sbyKnKcC.dismiss();
                }

                return;
            }
            case 5: {
                CallbackHandler target = (CallbackHandler) this.target;
                // The click is handed to the callback handler unchanged.
                target.handle();
                return;
            }
            case 6: {
                FlexibleUpdateByGpDialogActivity target = (FlexibleUpdateByGpDialogActivity) this.target;
                target.finish();
                return;
            }
            case 7: {
                LicenseUpgradeActivity target = (LicenseUpgradeActivity) this.target;
                target.finish();
                return;
            }
            case 8: {
                VideoPlayBottomBar target = (VideoPlayBottomBar) this.target;

                VideoPlayBottomBar.ControlListener listener = target.controlListener;
                // Each link in this chain may be absent, and the click does nothing then. The
                // listener must be a VideoUiController.BottomBarListener and the callback a
                // PlaybackController.ProgressControlListener, or the casts throw.
                if (listener != null) {
                    PlaybackCallback callback = ((VideoUiController.BottomBarListener) listener).outer.actionListener;
                    if (callback != null) {
                        PlaybackController fragment = ((PlaybackController.ProgressControlListener) callback).outer;
                        fragment.setProgressEnabled(true);
                    }
                }

                return;
            }
            case 9: {
                AudioPlayerActivity target = (AudioPlayerActivity) this.target;

                // Each click advances the audio player to its next repeat mode.
                target.audioPlayer.nextRepeatMode();

                return;
            }
            case 10: {
                MainActivity.NotificationFragment target = (MainActivity.NotificationFragment) this.target;
                int i = MainActivity.NotificationFragment.requestCode;

                // getActivity is null when the fragment is not attached, and then nothing is
                // finished; the canceled-permission event with source MainUI is logged in both
                // cases.
                FragmentActivity activity = target.getActivity();

                if (activity != null) {
                    target.finishWith(activity);
                }

                Analytics.getInstance().logEvent("PER_PostNotification", EventParams.of("result", "canceled", "from", "MainUI"));

                return;
            }
            case 11: {
                Context context;

                BottomBar target = (BottomBar) this.target;

                // Get menu items
                List<BottomBar.MenuItem2> menuItems = target.moreItems;

                // A null or empty item list shows no popup at all.
                if (menuItems == null || menuItems.size() <= 0) {
                    return;
                }

                context = target.getContext();
                FrameLayout popupView = (FrameLayout) View.inflate(context, R.layout.th_popup_actionbar, null);

                LinearLayout container = popupView.findViewById(R.id.popup_view_container);
                // The container is emptied first, so it holds exactly one row per menu item even
                // if the layout already had children.
                container.removeAllViewsInLayout();

                for (int i = 0; i < menuItems.size(); ++i) {
                    final BottomBar.MenuItem2 menuItem = menuItems.get(i);
                    // An item's clickable flag decides both whether its row gets a click listener
                    // and which colours it uses; disabled rows are shown but do nothing when
                    // tapped.
                    final boolean enabled = menuItem.clickable;

                    context = target.getContext();
                    LinearLayout menuView =  (LinearLayout) View.inflate(context, R.layout.th_popup_action_menu_item, null);

                    ImageView itemIconView = menuView.findViewById(R.id.iv_menu_item_icon);
                    itemIconView.setImageResource(menuItem.iconRes);

                    context = target.getContext();
                    int color = ContextCompat.getColor(context, R.color.th_menu_front_color);
                    itemIconView.setColorFilter(color);

                    TextView itemTextView = menuView.findViewById(R.id.tv_menu_item_name);
                    itemTextView.setText(menuItem.titleRes);

                    if (enabled) {
                        // Only enabled rows get a listener, a ClickHandler built with code 5, the
                        // bar and the item.
                        ClickHandler handler = new ClickHandler(5, target, menuItem);
                        menuView.setOnClickListener(handler);
                    }

                    context = target.getContext();
                    color = ContextCompat.getColor(context, enabled ? R.color.th_bottom_bar_button : R.color.th_bottom_bar_button_disabled);
                    itemIconView.setColorFilter(color);

                    context = target.getContext();
                    color = ContextCompat.getColor(context, enabled ? R.color.bottom_bar_text_color : R.color.bottom_bar_text_disabled_color);
                    itemTextView.setTextColor(color);

                    container.addView(menuView);
                }

                int spec;
                // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the container measures to the
                // natural size of its rows, which then sets the popup's width and vertical offset.
                container.measure(0, 0);

                int height = container.getMeasuredHeight();
                int width = container.getMeasuredWidth();

                // The width is the measured content width; -2 is WRAP_CONTENT for the height.
                PopupWindow popupWindow = new PopupWindow(popupView, width, -2);

                target.popupWindow = popupWindow;
                target.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                target.popupWindow.setBackgroundDrawable(new BitmapDrawable());

                context = target.getContext();
                Resources resources = context.getResources();
                int dimenInPixels = resources.getDimensionPixelOffset(R.dimen.th_menu_top_margin);

                int[] xy = new int[2];
                // xy receives the clicked view's position in its window, and xy[1], its top edge,
                // is used below.
                view.getLocationInWindow(xy);

                context = target.getContext();
                resources = context.getResources();

                Configuration config = resources.getConfiguration();
                int layoutDirection = config.getLayoutDirection();

                // The popup is placed at the left edge in RTL layouts, otherwise at the screen width
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // An x of 0 places the popup at the left edge; otherwise x is the display
                    // width in pixels.
                    spec = 0;
                } else {
                    context = target.getContext();

                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();

                    display.getMetrics(outMetrics);

                    spec = outMetrics.widthPixels;
                }

                // The popup's y is the clicked view's top minus the content height plus the menu
                // margin; for example, a top of 1800, height 400 and margin 16 give y = 1416, so
                // the popup sits just above the view.
                height = xy[1] - height;
                height += dimenInPixels;

                popupWindow = target.popupWindow;
                // A gravity of 0 means no gravity, so spec and height are used as plain window
                // coordinates.
                popupWindow.showAtLocation(view, 0, spec, height);

                popupWindow = target.popupWindow;
                // These flags are set after the popup is shown, so the update call below is needed
                // to apply them to the window already on screen.
                popupWindow.setFocusable(true);

                popupWindow = target.popupWindow;
                popupWindow.setTouchable(true);

                popupWindow = target.popupWindow;
                popupWindow.setOutsideTouchable(true);

                popupWindow = target.popupWindow;
                popupWindow.update();

                return;
            }
            case 12: {
                CleanPrimaryButton target = (CleanPrimaryButton) this.target;

                CleanPrimaryButton.Listener listener = target.listener;
                // A null listener makes the click a no-op; otherwise the listener must be a
                // DispatchingCallback whose target is a CleanFragment.
                if (listener != null) {
                    CleanFragment fragment = (CleanFragment) ((DispatchingCallback) listener).target;
                    fragment.getClass();

                    // Two click events are logged, the scan activity is started from the fragment,
                    // and a junk_clean entry is recorded with source EntryPrimaryButton.
                    Analytics.getInstance().logEvent("CLK_HomePage_PrimaryButton", null);

                    Analytics.getInstance().logEvent("CLK_PrimaryButton", null);

                    Intent intent = new Intent(fragment.getContext(), PrepareScanJunkActivity.class);

                    startFragmentActivitySafe(fragment, intent);

                    ContentProviderUtils.logEntry("junk_clean", "EntryPrimaryButton");
                }

                return;
            }
            case 13: {
                DirectoryPathView target = (DirectoryPathView) this.target;

                DirectoryPathView.PathChangeListener pathChangeListener = target.pathChangeListener;
                if (pathChangeListener != null) {
                    int count = target.adapter.getItemCount();
                    // The root is reopened only when a listener is set and the adapter has at
                    // least one item; the listener must then be a MainActivity.PathChangeHandler.
                    if (count > 0) {
                        MainActivity.PathChangeHandler navigator = (MainActivity.PathChangeHandler) target.pathChangeListener;

                        MainActivity activity = navigator.outer;

                        RootInfo rootInfo = target.rootInfo;
                        activity.openRoot(rootInfo, true);
                    }
                }

                return;
            }
            case 14: {
                FileOperationDialogFragment target = (FileOperationDialogFragment) this.target;
                target.getClass();

                // One listener serves the back, create-folder, sort, cancel and OK buttons by view
                // id; iv_sort falls through with no action here.
                int id = view.getId();
                if (id == R.id.iv_back) {
                    int size = target.pathStack.size();
                    // With an empty stack, back closes the dialog. Otherwise the top level is
                    // popped and the next one becomes current. For example, a stack of root, A, B
                    // leaves A as current.
                    if (size == 0) {
                        target.dismissSafely(target.getActivity());
                    } else {
                        target.pathStack.pop();

                        DocumentInfo documentInfo = target.pathStack.peek();
                        target.currentDocument = documentInfo;

                        if (documentInfo == null) {
                            target.dismissSafely(target.getActivity());
                        } else {
                            // Every section of the dialog is made visible again before the listing
                            // is refreshed for the new current document.
                            target.headerView.setVisibility(View.VISIBLE);

                            target.actionRow.setVisibility(View.VISIBLE);

                            target.pathText.setVisibility(View.VISIBLE);

                            target.listContainer.setVisibility(View.VISIBLE);

                            target.footerView.setVisibility(View.VISIBLE);

                            target.refreshUi();
                        }
                    }

                    // The path label is updated after every back press, including one that
                    // dismisses, whenever a current document remains.
                    DocumentInfo documentInfo = target.currentDocument;
                    if (documentInfo != null) {
                        String path = documentInfo.path;

                        target.pathText.setText(path);
                    }
                } else if (id == R.id.iv_create_folder) {
                    DocumentInfo documentInfo = target.currentDocument;
                    // currentDocument is dereferenced without a check, so this branch requires a
                    // current document.
                    String documentId = documentInfo.documentId;

                    Context context = target.getContext();

                    Context applicationContext = context.getApplicationContext();

                    boolean protected_ = ((MainApplication) applicationContext).storageManager.isRestricted(documentId);

                    // A restricted directory triggers an access request instead of the dialog;
                    // otherwise the current document is passed to the create-folder dialog under
                    // the key current_document.
                    if (protected_) {
                        StorageManager.requestAccess(target.getActivity(), target.rootInfo, target.currentDocument);
                    } else {
                        DocumentInfo documentInfo2 = target.currentDocument;

                        CreateDirDialogFragment dialog = new CreateDirDialogFragment();
                        Bundle fragmentArgs = new Bundle();

                        fragmentArgs.putParcelable("current_document", documentInfo2);
                        dialog.setArguments(fragmentArgs);

                        dialog.showSafely(target.getActivity(), "CommonCreateDirectoryFragment");
                    }
                } else if (id != R.id.iv_sort) {
                    if (id == R.id.tv_cancel) {
                        target.dismissSafely(target.getActivity());
                    } else if (id == R.id.tv_ok) {
                        Context context = target.getContext();
                        // When the fragment has no context, OK does nothing; with no current
                        // document, isRestricted receives a null id.
                        if (context != null) {
                            DocumentInfo documentInfo = target.currentDocument;
                            String documentId = documentInfo != null ? documentInfo.documentId : null;

                            Context applicationContext = target.getContext().getApplicationContext();

                            boolean protected_ = ((MainApplication) applicationContext).storageManager.isRestricted(documentId);

                            if (protected_) {
                                StorageManager.requestAccess(target.getActivity(), target.rootInfo, target.currentDocument);

                                // After requesting access, the dialog closes without starting any
                                // operation.
                                target.dismissSafely(target.getActivity());
                            } else {
                                documentInfo = target.currentDocument;

                                // empty stays true when there is no current document, so a missing
                                // document and an empty path both end in the toast and the error
                                // log below.
                                boolean empty = true;
                                if (documentInfo != null) {
                                    String path = documentInfo.path;
                                    empty = TextUtils.isEmpty(path);
                                }

                                if (empty) {
                                    Toast.makeText(target.getContext(), R.string.can_not_perform_this_action, Toast.LENGTH_SHORT).show();

                                    DocumentInfo documentInfo2 = target.currentDocument;
                                    String path;

                                    // The logged message tells the two cases apart and, for a
                                    // document, includes its id and derived URI.
                                    if (documentInfo2 == null) {
                                        path = "Target documentInfo is null";
                                    } else {
                                        path = "Target documentInfo path is null, documentId: " + target.currentDocument.documentId + ", uri: " +
                                                target.currentDocument.derivedUri;
                                    }

                                    FileOperationDialogFragment.LOG.error(path, null);
                                } else {
                                    FileOperation task = target.operationTask;
                                    if (task != null) {
                                        // Any running operation has its callback cleared before it
                                        // is cancelled, so its results no longer reach this
                                        // dialog.
                                        task.callback = null;
                                        task.cancel(true);
                                    }

                                    DocumentInfo documentInfo2 = target.currentDocument;
                                    Context applicationContext2 = context.getApplicationContext();

                                    // The new operation is built from the dialog's operation type,
                                    // its selected documents, the current document as destination,
                                    // and the application context.
                                    FileOperation operationTask = OperationStrings.createOperation(target.operation,
                                            target.documents, documentInfo2, applicationContext2);

                                    target.operationTask = operationTask;

                                    // The callback is attached before the task is executed, so no
                                    // result can arrive before it is set.
                                    operationTask.callback = target.taskCallback;

                                    CollectionUtils2.executeTask(operationTask, new Void[0]);
                                }
                            }
                        }
                    }
                }

                return;
            }
            case 15: {
                DeveloperActivity target = (DeveloperActivity) this.target;
                target.finish();
                return;
            }
            case 16: {
                HomeFragment target = (HomeFragment) this.target;

                // Scrolls the home list smoothly back to its first item.
                target.recyclerView.smoothScrollToPosition(0);
                return;
            }
            case 17: {
                PlayerControlView target = (PlayerControlView) this.target;
                // The click, along with the clicked view, goes to the static
                // PlayerControlView.nvJULBLc.
                PlayerControlView.nvJULBLc(target, view);
                return;
            }
            default: {
                // Every kind other than 0 to 17 lands here, so target must be a d.
                d.nvJULBLc((d) this.target, view);
                return;
            }
        }
    }

    public static void startActivitySafe(Activity target, Intent intent) {
        // A fixed debug line is logged on every call, even when the intent is null and nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }

            target.startActivity(intent);
    }

    public static void startFragmentActivitySafe(Fragment target, Intent intent) {
        // Works the same as startActivitySafe, but starts the activity through the fragment.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }

            target.startActivity(intent);
    }
}
