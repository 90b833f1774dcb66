/*
 * Handles a dialog button press with one of five handlers, chosen by an integer set at
 * construction; each handler casts the two captured objects to the types it needs. The handlers
 * delete a backup APK on a background thread, save a debug battery percent and rebuild the item
 * list, return typed text to a web page's JavaScript prompt, open the Play Store subscription page
 * for a SKU, or remove a bookmark and notify the roots. The caseIndex and the order of target and
 * arg must match the chosen handler, or the casts throw ClassCastException.
 */
package app.manager.listener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import android.widget.NumberPicker;

import analytics.Analytics;
import app.core.Logger2;
import app.explorer.network.RootsFragment;
import app.text.StringBuilderFactory;
import app.util3.AppUtils;
import app.util3.FileOperations;

import billing.ui.PurchaseActivity;

import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import clean.lib.battery.ui.activity.BatteryDeveloperActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThWebView;

import fileexplorer.filemanager.ds.R;
import fileexplorer.provider.ExplorerProvider;

/**
 * Shared dialog button listener; caseIndex selects which handler the captured objects are passed to.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    /**
     * target is the object the handler acts on and arg is the value it acts with; their runtime
     * types depend on caseIndex and are checked only by the casts in onClick.
     */
    public final Object arg, target;
    /**
     * Values 0 to 3 pick named handlers; any other value, negative ones included, runs the
     * bookmark removal handler.
     */
    public final int caseIndex;

    public DialogClickDispatcher(int caseIndex, Object target, Object arg) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor;
        switch (this.caseIndex) {
            case 0: {
                AppBackupManagerActivity backupActivity = (AppBackupManagerActivity) this.target;
                String apkFilePath = (String) this.arg;
                int i = AppBackupManagerActivity.DeleteConfirmDialog.DEFAULT_STYLE;
                Analytics.getInstance().logEvent("CLK_AM_BackupManager_Delete_APK", null);
                AppBackupManagerPresenter appBackupManagerPresenter = (AppBackupManagerPresenter) backupActivity.presenterDelegate.getPresenter();
                // getClass() on the presenter throws NullPointerException here if it is null,
                // before any thread starts.
                appBackupManagerPresenter.getClass();
                // The presenter and APK path go to a new thread, so the click returns without
                // waiting for the deletion.
                new Thread(new androidx.constraintlayout.motion.widget.DispatchRunnable(6, appBackupManagerPresenter, apkFilePath)).start();
                break;
            }

            case 1: {
                BatteryDeveloperActivity.PercentDialogFragment percentDialog = (BatteryDeveloperActivity.PercentDialogFragment) this.target;
                NumberPicker numberPicker = (NumberPicker) this.arg;
                int i2 = BatteryDeveloperActivity.PercentDialogFragment.defaultIndex;
                percentDialog.getClass();
                // getValue returns the picker's selected value, which lies within the minimum and
                // maximum the picker was set up with.
                int percent = numberPicker.getValue();
                BatteryDeveloperActivity.logger.debug("set battery " + percent);
                // Mode 0 is private mode; when the preferences or editor are null the write is
                // skipped, but the list is still rebuilt.
                SharedPreferences prefs = percentDialog.getContext().getSharedPreferences("battery", 0);
                editor = prefs != null ? prefs.edit() : null;
                if (editor != null) {
                    editor.putInt("debug_battery_percent", percent);
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                }
                ((BatteryDeveloperActivity) percentDialog.getActivity()).buildItemList();
                break;
            }

            case 2: {
                JsPromptResult result = (JsPromptResult) this.target;
                EditText editText = (EditText) this.arg;
                int i3 = ThWebView.ChromeClient.DEFAULT_CODE;
                // The typed text goes back to the page as the prompt's return value.
                result.confirm(editText.getText().toString());
                break;
            }

            case 3: {
                PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
                String skuId = (String) this.arg;
                int i4 = PurchaseActivity.NONE_ID;
                purchaseActivity.getClass();
                Intent intent = new Intent("android.intent.action.VIEW");
                // With sku "abc" and package "x.y", the URL ends in
                // "subscriptions?sku=abc&package=x.y".
                intent.setData(Uri.parse(StringBuilderFactory.create("https://play.google.com/store/account/subscriptions?sku=", skuId, "&package=").append(purchaseActivity.getPackageName()).toString()));
                startActivityFromActivity(purchaseActivity, intent);
                break;
            }

            default: {
                RootsFragment rootsFragment = (RootsFragment) this.target;
                RootsFragment.BookmarkRootItem rootItem = (RootsFragment.BookmarkRootItem) this.arg;
                Logger2 logger = RootsFragment.LOGGER;
                ContentResolver cr = rootsFragment.getActivity().getContentResolver();
                // A row is removed only when both path and title match the item; count is the
                // number of rows deleted, so a bookmark that is already gone deletes nothing.
                int count = cr.delete(ExplorerProvider.getBookmarksUri(), "path = ? AND title = ? ", new String[]{rootItem.root.path, rootItem.root.title});
                // The toast and the roots notification happen only when at least one row was
                // deleted.
                if (count > 0) {
                    AppUtils.showToastMessage(rootsFragment.getActivity(), rootsFragment.getString(R.string.bookmark_removed));
                    FileOperations.notifyRootsChanged(rootsFragment.getActivity(), "fileexplorer.filemanager.ds.externalstorage.documents");
                }
                break;
            }
        }
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The log line is written on every call, even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
