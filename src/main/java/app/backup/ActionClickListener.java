/*
 * Dispatches a click to one of five actions, chosen by the integer type given at construction, so
 * one listener class serves several adapters and screens. The target and extra objects are cast
 * according to type. 0 shows a backup APK info dialog, 1 opens a URL from a help fragment, 2 opens
 * the system app-details settings page and then posts a tip, 3 forwards to a static method of gg,
 * and any other value handles a bottom-sheet menu item. The two static helpers log the launch and
 * skip a null intent before starting the activity.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import clean.lib.appmanager.model.BackupApk;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.activity.ApkAdapterListener;
import clean.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

import com.ironsource.gg;
import com.safedk.android.utils.Logger;

import fileexplorer.activity.InfoViewActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.MenuBottomSheet;

import app.core.CrashReporter;
import app.core.Logger2;
import app.click.MultiActionListener;
import app.briroria.DispatchTask;
import traffic.adapter.AppTrafficAdapter;
import traffic.data.AppTrafficInfo;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. target and extra must be of the types that branch casts to,
     * or the click throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    public ActionClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                BackupAppAdapter adapter = (BackupAppAdapter) target;
                BackupApk backupApk = (BackupApk) extra;
                BackupAppAdapter.BackupHost menuListener = adapter.host;
                // Nothing happens when the adapter has no host, so the dialog can only appear once
                // a host is attached.
                if (menuListener != null) {
                    // The menu listener is assumed to be an ApkAdapterListener, whose activity
                    // hosts the dialog.
                    ApkAdapterListener listListener = (ApkAdapterListener) menuListener;
                    AppBackupManagerActivity.BackupApkInfoDialog dialog = new AppBackupManagerActivity.BackupApkInfoDialog();
                    Bundle bundle = new Bundle();
                    // The APK travels in the arguments bundle as a Parcelable under the key "APK".
                    bundle.putParcelable("APK", backupApk);
                    dialog.setArguments(bundle);
                    dialog.helper.showSafely(listListener.activity, "backup_menu_dialog");
                }
                return;
            }
            case 1: {
                RequireDocumentApiForSDCardActivity.HelpFragment fragment = (RequireDocumentApiForSDCardActivity.HelpFragment) target;
                String url = (String) extra;
                int state = RequireDocumentApiForSDCardActivity.HelpFragment.state;
                Uri uri = Uri.parse(url);
                // Any URL string is parsed and launched with ACTION_VIEW through the fragment. If
                // no app can handle that URI, startActivity throws.
                startActivityFromFragment(fragment, new Intent("android.intent.action.VIEW", uri));
                return;
            }
            case 2: {
                AppTrafficAdapter trafficAdapter = (AppTrafficAdapter) target;
                AppTrafficInfo trafficInfo = (AppTrafficInfo) extra;
                Logger2 logger = AppTrafficAdapter.LOG;
                String packageName = trafficInfo.getPackageName();
                // An empty package name makes the click a no-op, because no details page could be
                // named.
                if (!packageName.isEmpty()) {
                    NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) trafficAdapter.activity;
                    com.velvotra.core.AdManager.getInstance();
                    com.velvotra.core.AdManager.recordBackgroundTime();
                    String message = "goAppDetailSettingActivity, packageName: ".concat(packageName);
                    NetworkTrafficMainActivity.LOG.debug(message);
                    // The package URI built from the name, for example package:com.example.app,
                    // selects which app's details page the settings screen opens.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", packageName, null));
                    intent.addCategory("android.intent.category.DEFAULT");
                    String tip = activity.getString(R.string.network_traffic_force_stop_tip);
                    try {
                        startActivityFromContext(activity, intent);
                        // The tip is posted 500 ms after the launch. If startActivity throws, the
                        // catch below reports the error and the tip is never posted.
                        activity.mHandler.postDelayed(new DispatchTask(3, activity, tip), 500L);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordError(e);
                    }
                }
                return;
            }
            case 3:
                // Passes the target, extra and clicked view straight to gg's static method.
                gg.nvJULBLc((gg) target, (gg.b) extra, v);
                return;
            // Any type other than 0 to 3 lands here, so such listeners must carry a
            // MenuBottomSheet and one of its items.
            default: {
                MenuBottomSheet sheet = (MenuBottomSheet) target;
                MenuBottomSheet.MenuItem menuItem = (MenuBottomSheet.MenuItem) extra;
                MenuBottomSheet.Listener listener = sheet.delegate;
                if (listener != null) {
                    // The sheet's delegate must be a MultiActionListener wrapping the
                    // PhotoViewActivity.
                    PhotoViewActivity activity = (PhotoViewActivity) ((MultiActionListener) listener).target;
                    Logger2 logger = PhotoViewActivity.LOG;
                    int itemId = menuItem.id;
                    // Item id 1 opens the info screen for the current document and id 2 opens the
                    // document with another app. Both first restore the bottom menu, and any other
                    // id does nothing.
                    if (itemId == 1) {
                        activity.setBottomMenuVisible(true);
                        InfoViewActivity.start2(activity, activity.currentDoc);
                    } else if (itemId == 2) {
                        activity.setBottomMenuVisible(true);
                        activity.openWith();
                    }
                }
                return;
            }
        }
    }

    // Logs the call and ignores a null intent.
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Logs the call and ignores a null intent.
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
