/*
 * Screen that lists backed-up APK files in groups under sticky headers and lets the user view,
 * share, install or delete each one. onCreate builds the list and title bar, then checks storage
 * access. On Android R and later it either proceeds or sends the user to the all-files-access
 * settings screen; earlier versions go through the presenter's runtime permission request. Once
 * access is granted the presenter loads backups, and showApks switches between the loading, empty
 * and list views. Two nested dialogs, a delete confirmation and an info sheet, route user actions
 * to listener objects bound to this activity.
 */
package clean.lib.appmanager.ui.activity;

import app.main.DebugFlags;

import mvp.RequiresPresenter;

import app.backup.BackupAppAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.BaseActivity2;
import app.widgets.StickyHeaderHelper;
import app.ui.click.ButtonClickHandler;
import app.manager.listener.DialogActionListener;
import app.manager.listener.DialogActionListener2;
import app.manager.listener.DialogClickDispatcher;
import app.manager.listener.ShareApkListener;
import app.util.DeviceUtils;
import app.permission.guide.AdHelper;
import permission.PermissionRequester;
import contract.ItemCheckListener;
import expandable.ExpandableGroup;
import dialog.BaseDialogHostFragment;

import clean.lib.appmanager.model.BackupApk;
import clean.lib.appmanager.model.EmptyBackupApkViewModel;
import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RequiresPresenter(AppBackupManagerPresenter.class)
public class AppBackupManagerActivity extends BaseActivity2<AppBackupManagerPresenter> implements ItemCheckListener {

    public static final int DEFAULT_VALUE = 0;
    public BackupAppAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public View loadingView;
    public View emptyView;
    /**
     * Main-looper handler for delayed UI work such as the runnable posted after opening the
     * unknown-sources settings.
     */
    public Handler mainHandler;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Opens the system page that lets this package install unknown apps, addressed by a "package:"
     * URI built from getPackageName(). recordBackgroundTime is called before leaving, and 200 ms
     * later a runnable bound to this activity is posted on the main handler.
     */
    @Override
    public void openUnknownSourceSettings() {
        com.velvotra.core.AdManager.getInstance();
        com.velvotra.core.AdManager.recordBackgroundTime();
        safeStartActivity(this, new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse(String.format("package:%s", getPackageName()))));
        mainHandler.postDelayed(new androidx.appcompat.widget.dxCNPHof_2(this, 11), 200L);
    }

    @Override
    public void showDeleteResult(boolean success) {
        if (success) {
            Toast.makeText(this, getString(R.string.hint_delete_complete), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.hint_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the helper first with request code 1647. If it throws, the all-files-access settings
     * intent is launched directly with the same code and a guide dialog is shown. Either way the
     * outcome arrives in onActivityResult under 1647.
     */
    @Override
    public void requestAllFilesAccess() {
        try {
            AdHelper.requestAllFilesAccess(this, 1647, true);
            com.velvotra.core.AdManager.getInstance();
            com.velvotra.core.AdManager.recordBackgroundTime();
        } catch (Exception e) {
            safeStartActivityForResult(this, new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1647);
            CommonGuideDialogActivity.startWithGuideType(3, this);
            com.velvotra.core.AdManager.getInstance();
            com.velvotra.core.AdManager.recordBackgroundTime();
        }
    }

    /**
     * Granted access starts loading through the presenter; a denial finishes the activity.
     */
    @Override
    public void handlePermissionResult(boolean granted) {
        if (granted) {
            presenterDelegate.getPresenter().loadBackups();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not consulted; the decision reads the actual permission state. Below
        // Android R this returns without acting, because Environment.isExternalStorageManager
        // exists only from R on. Older versions get their access through the runtime request in
        // onCreate instead.
        if (requestCode == 1647) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }
            if (Environment.isExternalStorageManager()) {
                handlePermissionResult(true);
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_backup_manager);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.recyclerView = findViewById(R.id.rv_apks);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The host is set before the adapter is attached to the list, so the adapter can reach
        // this activity from its first bind.
        this.adapter = new BackupAppAdapter(this);
        this.adapter.host = new ApkAdapterListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.loadingView = findViewById(R.id.v_loading);
        this.emptyView = findViewById(R.id.v_empty);
        // The helper ties the header container, list and adapter together; showApks later shows or
        // hides that container in step with the list.
        new StickyHeaderHelper<>((ViewGroup) findViewById(R.id.v_sticky_header_container), this.recyclerView, this.adapter).attach();
        TitleBar.TitleBarConfigure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(getString(R.string.title_backup_manager));
        configure.setBackClickListener(new ButtonClickHandler(this, 11));
        configure.apply();
        // The access check goes through the presenter's view reference. If that reference is null,
        // nothing is requested and loading never starts.
        AppBackupManagerPresenter presenter = presenterDelegate.getPresenter();
        ItemCheckListener listener = (ItemCheckListener) presenter.view;
        if (listener != null) {
            Context context = listener.getContext();
            // On R and later, DebugFlags.isFlagType15Enabled decides whether to go straight to
            // loading; otherwise all-files access is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (DebugFlags.isFlagType15Enabled(context)) {
                    listener.handlePermissionResult(true);
                } else {
                    listener.requestAllFilesAccess();
                }
            } else {
                // Before R, runtime permissions from storagePermissions are checked through the
                // presenter's backupManager. If any are missing, a request is started whose
                // callback is bound to the listener.
                PermissionRequester requester = presenter.backupManager;
                String[] permissions = AppBackupManagerPresenter.storagePermissions;
                if (requester.hasPermissions(permissions)) {
                    listener.handlePermissionResult(true);
                } else {
                    presenter.backupManager.startRequest(permissions, new androidx.core.view.nvJULBLc_2(listener, 8), false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears every pending callback, including the delayed runnable from
        // openUnknownSourceSettings, so none runs against a destroyed activity.
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showApks(List<ExpandableGroup<BackupApk>> list) {
        // The loading view is hidden in every case, before deciding between the empty state and
        // the list.
        this.loadingView.setVisibility(View.GONE);
        // Empty means no groups, or the first and second groups both start with an
        // EmptyBackupApkViewModel. For example, two groups each holding just a marker show the
        // empty view, while a marker in only one group still shows the list.
        if (list.size() < 1 || (list.get(0).items.get(0) instanceof EmptyBackupApkViewModel && list.get(1).items.get(0) instanceof EmptyBackupApkViewModel)) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            findViewById(R.id.v_sticky_header_container).setVisibility(View.GONE);
            return;
        }
        BackupAppAdapter backupAdapter = this.adapter;
        // Replaces the adapter's groups, then notifies a full data change so every row rebinds.
        backupAdapter.setGroups(list, true);
        backupAdapter.notifyDataSetChanged();
        this.emptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.v_sticky_header_container).setVisibility(View.VISIBLE);
    }

    // Logs the call, then starts the activity for a result; a null intent is ignored.
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Confirmation dialog for deleting one backup. newInstance packs the version, name and path
     * into fragment arguments, which Android restores when the fragment is recreated.
     */
    public static class DeleteConfirmDialog extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<AppBackupManagerActivity> {
        public static final int DEFAULT_STYLE = 0;

        public static DeleteConfirmDialog newInstance(BackupApk backupApk) {
            DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putString("APP_VERSION", backupApk.versionName);
            bundle.putString("APP_NAME", backupApk.fileName);
            bundle.putString("APK_PATH", backupApk.filePath);
            deleteConfirmDialog.setArguments(bundle);
            return deleteConfirmDialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            Bundle arguments = getArguments();
            FragmentActivity activity = getActivity();
            // Without arguments, the dialog from createAlertDialog is returned and no delete
            // action is wired.
            if (arguments == null) {
                return createAlertDialog();
            }
            // The message format gets the name first and the version second; name "Maps" with
            // version "1.2" fills the two slots of dialog_msg_delete_confirm in that order.
            Object[] formatArgs = new Object[2];
            String appVersion = arguments.getString("APP_VERSION");
            formatArgs[0] = arguments.getString("APP_NAME");
            formatArgs[1] = appVersion;
            String apkPath = arguments.getString("APK_PATH");
            AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) activity;

            com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder builder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.message = getString(R.string.dialog_msg_delete_confirm, formatArgs);
            builder.setNegativeButton(R.string.cancel, null);
            // Only the positive button gets an action, a dispatcher holding this activity and the
            // APK path; the cancel button has no listener.
            builder.setPositiveButton(R.string.delete, new DialogClickDispatcher(DEFAULT_STYLE, appBackupManagerActivity, apkPath));
            // Each custom text color is applied together with its matching Set flag, gray for
            // cancel and red for delete.
            int color = ((AppBackupManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.negativeButtonTextColorSet = true;
            builder.negativeButtonTextColor = color;
            int redColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.main_red);
            builder.positiveButtonTextColorSet = true;
            builder.positiveButtonTextColor = redColor;
            return builder.create();
        }
    }

    /**
     * Info sheet for one backup; it reads a BackupApk parcelable from the "APK" argument and
     * offers share, delete and, when allowed, install rows.
     */
    public static class BackupApkInfoDialog extends BaseDialogHostFragment.DialogHostFragment<AppBackupManagerActivity> {
        public static final int DEFAULT_THEME = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            Bundle argument = getArguments();
            FragmentActivity activity;
            AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) (activity = getActivity());
            BackupApk backupApk = argument.getParcelable("APK");
            String filePath = backupApk.filePath;
            View inflate = View.inflate(getActivity(), R.layout.sheet_apk_backup_info, null);

            TextView appNamePtv = inflate.findViewById(R.id.tv_app_name);
            TextView appSizePtv = inflate.findViewById(R.id.tv_apk_size);
            TextView appTimePtv = inflate.findViewById(R.id.tv_backup_time);
            TextView appVersionPtv = inflate.findViewById(R.id.tv_app_version);
            ImageView appIconIv = inflate.findViewById(R.id.iv_app_icon);

            appNamePtv.setText(backupApk.fileName);
            appSizePtv.setText(backupApk.fileSize);
            long modifyTime = backupApk.modifyTime;
            int defaultValue = DEFAULT_VALUE;
            Calendar instance = Calendar.getInstance();
            // modifyTime is taken as epoch milliseconds and printed as year/month/day, two spaces,
            // then a 12-hour hh:mm:ss in the default locale.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  hh:mm:ss", Locale.getDefault());
            instance.setTimeInMillis(modifyTime);
            appTimePtv.setText(simpleDateFormat.format(instance.getTime()));
            appVersionPtv.setText(backupApk.versionName);
            // Glide loads the icon with the BackupApk itself as the model, so its cache key comes
            // from the file path.
            Glide.with(appBackupManagerActivity).load(backupApk).placeholder(R.drawable.ic_vector_default_placeholder).into(appIconIv);

            // Share and delete rows are always wired, each listener holding this dialog and the
            // activity along with the path or the whole BackupApk.
            inflate.findViewById(R.id.v_share_apk_row).setOnClickListener(new ShareApkListener(this, (AppBackupManagerActivity) appBackupManagerActivity, filePath));
            inflate.findViewById(R.id.v_delete_row).setOnClickListener(new DialogActionListener2(DEFAULT_VALUE, this, backupApk, (AppBackupManagerActivity) appBackupManagerActivity));
            // The install row stays visible only when DeviceUtils.hasRequestedPermission reports
            // REQUEST_INSTALL_PACKAGES; otherwise it is hidden and gets no listener.
            if (DeviceUtils.hasRequestedPermission(activity, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                inflate.findViewById(R.id.v_install_row).setOnClickListener(new DialogActionListener(DEFAULT_VALUE, this, (AppBackupManagerActivity) appBackupManagerActivity, filePath));
            } else {
                inflate.findViewById(R.id.v_install_row).setVisibility(View.GONE);
            }
            // The base dialog is created only after the sheet view is fully built, and the sheet
            // then becomes its content.
            Dialog onCreateDialog = super.onCreateDialog(bundle);
            onCreateDialog.setContentView(inflate);
            return onCreateDialog;
        }
    }
}
