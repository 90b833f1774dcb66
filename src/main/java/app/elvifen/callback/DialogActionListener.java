/*
 * Single dialog click listener whose kind picks the button action to run on the stored target. The
 * file-info, recycle-bin and toolbar-setting dialog fragments reach their host activity through
 * getActivity() and call its presenter or its settings. The remaining kinds answer WebView prompts
 * held as the target. The clicked button index is ignored, so an instance acts the same whichever
 * button it is attached to.
 */
package app.elvifen.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.widget.Toast;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.toolbar.service.ToolbarService;
import clean.lib.toolbar.ui.activity.ToolbarSettingActivity;
import clean.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

import com.welvelix.common.ui.view.ThWebView;

import analytics.Analytics;
import app.news.web.NewsWebViewClient;
import app.toolbar2.ContextHolder;
import app.util2.AppUtils;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;
import java.util.HashSet;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ DialogActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ScanElviFenActivity.FileInfoDialog fileInfoDialog = (ScanElviFenActivity.FileInfoDialog) target;
                String mimeType = fileInfoDialog.fileInfo.mimeType;
                if (!fileopener.FileOpener.open(fileInfoDialog.getActivity(), fileInfoDialog.fileInfo.path, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType)) {
                    Toast.makeText(fileInfoDialog.getActivity(), fileInfoDialog.getString(R.string.toast_failed_open_file), 0).show();
                    return;
                }
                return;
            case 1:
                int webClientCode = NewsWebViewClient.DEFAULT_CODE;
                ((SslErrorHandler) target).proceed();
                return;
            case 2:
                int restoreIndex = ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment.REQUEST_CODE;
                ScreenshotRecycleBinActivity screenshotRecycleBinActivity = (ScreenshotRecycleBinActivity) ((ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment) target).getActivity();
                // getActivity() is null once the fragment is detached, and the click is then
                // dropped.
                if (screenshotRecycleBinActivity != null) {
                    // The confirm dialog of the bin's delete button deletes the selection for good.
                    screenshotRecycleBinActivity.presenterDelegate.getPresenter().deleteItems(screenshotRecycleBinActivity.adapter.collectSelected());
                    return;
                }
                return;
            case 3:
                int disableIndex = ToolbarSettingActivity.ConfirmDisableDialogFragment.DEFAULT_FLAG;
                ToolbarSettingActivity toolbarSettingActivity = (ToolbarSettingActivity) ((ToolbarSettingActivity.ConfirmDisableDialogFragment) target).getActivity();
                if (toolbarSettingActivity != null) {
                    // Turn the notification toolbar off and stop its service
                    Context context = ContextHolder.getInstance(toolbarSettingActivity).appContext;
                    // Mode 0 is Context.MODE_PRIVATE. If no editor is obtained, the flag write is
                    // skipped but the service is still stopped.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("toolbar", 0);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("notification_toolbar_enabled", false);
                        editor.apply();
                    }
                    // The service is stopped through the application context taken from
                    // ContextHolder, after the flag has been queued with apply().
                    context.stopService(new Intent(context, ToolbarService.class));
                    int osText = ToolbarSettingActivity.REQUEST_CODE;
                    // The list is refreshed last, after the preference change and service stop, so
                    // it reflects the disabled state.
                    toolbarSettingActivity.refreshList();
                    return;
                }
                return;
            case 4:
                int deleteIndex = FileRecycleBinActivity.ConfirmDeleteDialog.DIALOG_INDEX;
                FileRecycleBinActivity fileRecycleBinActivity = (FileRecycleBinActivity) ((FileRecycleBinActivity.ConfirmDeleteDialog) target).getActivity();
                HashSet set = fileRecycleBinActivity.adapter.selectedFiles;
                // The adapter's current selection set goes straight to startClean. Its size is
                // then logged as a bucketed range.
                fileRecycleBinActivity.presenterDelegate.getPresenter().startClean(set);
                Analytics analytics = Analytics.getInstance();
                HashMap hashMap = new HashMap();
                // AppUtils.formatCountRange turns the selection count into a range label, and only
                // that label is sent with the event.
                hashMap.put("range", AppUtils.formatCountRange(set.size()));
                analytics.logEvent("delete_similar_photos_in_recycle_bin", hashMap);
                return;
            case 5:
                int chromeCode = ThWebView.ChromeClient.DEFAULT_CODE;
                ((JsResult) target).confirm();
                return;
            default:
                int authCode = ThWebView.AuthClient.DEFAULT_CODE;
                ((HttpAuthHandler) target).cancel();
                return;
        }
    }
}
