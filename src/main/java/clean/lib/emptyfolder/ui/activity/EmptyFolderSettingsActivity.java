/*
 * Shows a settings screen with one switch that decides whether the empty-folder scan covers
 * Android-created folders, and keeps that switch in sync with the "need_to_scan_android_folder_v2"
 * flag in the "empty_folder" preferences. onCreate builds the switch from the stored flag. Each
 * toggle saves the new value, resets the stored last scan time and, when enabling on Android 11 or
 * later without tree access, opens GrantPermissionDialogFragment. Turning the switch and the flag
 * back off happens in two places: when the picker result for code 43 is not the Android/data tree,
 * and when that dialog is cancelled. Both use scanAndroidFolderItem, so they rely on onCreate
 * having run first.
 */
package clean.lib.emptyfolder.ui.activity;

import app.clean.ui.ActionClickListener2;

import listeners.DialogButtonClickListener;

import app.util.DensityUtils;

import app.util.DeviceUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import handlers.ActionClickListener;

import app.ui.click.ButtonClickHandler;

import app.ui.BaseActivity2;

import presenter.BasePresenter;

import app.torvetor.BaseListAdapter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyFolderSettingsActivity extends BaseActivity2<BasePresenter> {
    public static final int DEFAULT_FLAG = 0;
    /**
     * onActivityResult handles results with this code itself and returns early; results with any
     * other code go to the superclass.
     */
    public static final int REQUEST_CODE_STORAGE_AUTHORIZATION_V2 = 43;
    /**
     * The URI returned by the picker must equal this string exactly before its permission is kept.
     */
    public static final String SD_CARD_ANDROID_DATA_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
    /**
     * Set once in onCreate. The result handler and the dialog use it to flip the switch back off
     * after a refusal.
     */
    public ThinkToggleItemView scanAndroidFolderItem;

    public final ThinkToggleItemView.ItemToggleListener toggleListener =
            new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final void onItemToggled(int id, boolean flag) {
            // 11 is the id the switch is created with in onCreate, so only that item reaches this
            // code and other ids are ignored.
            if (id == 11) {
                SharedPreferences sharedPreferences = EmptyFolderSettingsActivity.this.getSharedPreferences(
                        "empty_folder", 0);
                // Each preference write opens its own editor and calls apply, which saves
                // asynchronously, so the two keys are written by separate edits.
                SharedPreferences.Editor editor = null;
                SharedPreferences.Editor edit;
                if (sharedPreferences == null) {
                    edit = null;
                } else {
                    edit = sharedPreferences.edit();
                }
                if (edit != null) {
                    edit.putBoolean("need_to_scan_android_folder_v2", flag);
                    edit.apply();
                }
                SharedPreferences sharedPreferences2 = EmptyFolderSettingsActivity.this.getSharedPreferences(
                        "empty_folder", 0);
                if (sharedPreferences2 != null) {
                    editor = sharedPreferences2.edit();
                }
                if (editor != null) {
                    // The stored last scan time goes back to 0 on every toggle, both on and off.
                    editor.putLong("last_scan_folder_time", 0L);
                    editor.apply();
                }
                // From Android 11 on, scanning Android/data needs access granted through the document API
                if (Build.VERSION.SDK_INT >= 30 && flag
                        && !DeviceUtils.hasExternalStorageTreeAccess(EmptyFolderSettingsActivity.this)) {
                    // Shown only when switching on. If the user cancels it, onCancel calls
                    // disableScanAndDismiss, which undoes the toggle.
                    new GrantPermissionDialogFragment().showSafely(EmptyFolderSettingsActivity.this,
                            "RequireDocumentApiForAndroidDataDialogFragment");
                }
            }
        }

        @Override
        public boolean allowToggle(int id, boolean flag) {
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_STORAGE_AUTHORIZATION_V2) {
            boolean success = false;
            // success stays false on a non-OK result, a null intent, a null data URI or a
            // different tree, and each of these leads to the revert below.
            if (resultCode == RESULT_OK && intent != null) {
                Uri uri = intent.getData();
                // Only the Android/data tree itself is accepted
                if (uri != null && SD_CARD_ANDROID_DATA_URI.equals(uri.toString())) {
                    // A persistable grant keeps read and write access to the tree after the app
                    // restarts, so it does not have to be asked for each time.
                    getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    success = true;
                }
            }
            // The switch and the stored flag are both set to false, so the screen and later scans
            // agree that access is missing.
            if (!success) {
                scanAndroidFolderItem.setToggleButtonStatus(false);
                SharedPreferences.Editor editor = null;
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                        "empty_folder", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("need_to_scan_android_folder_v2", false);
                    editor.apply();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_folder_cleaner_settings);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_empty_folder_cleaner_settings);
        configure.setBackClickListener(new ActionClickListener2(this, 12));
        configure.apply();

        ArrayList thinkItemViews = new ArrayList<>();
        ThinkToggleItemView thinkToggleItemView = new ThinkToggleItemView(
                this, 11, getString(R.string.scan_android_created_folders),
                enableScanAndroidFolderFeature());
        thinkToggleItemView.setToggleButtonClickListener(toggleListener);
        scanAndroidFolderItem = thinkToggleItemView;
        thinkItemViews.add(thinkToggleItemView);
        // The adapter gets a list holding only this one switch, so the screen shows a single row.
        BaseListAdapter baseListAdapter = new BaseListAdapter(thinkItemViews);

        TorveTor torveTor = (TorveTor) findViewById(R.id.tl_main);
        torveTor.setAdapter(baseListAdapter);
    }

    /**
     * Returns false when the flag was never written or the preferences object is null.
     */
    private boolean enableScanAndroidFolderFeature() {
        boolean enabled = false;
        SharedPreferences sharedPreferences = getSharedPreferences("empty_folder", 0);
        if (sharedPreferences != null) {
            enabled = sharedPreferences.getBoolean("need_to_scan_android_folder_v2", false);
        }
        return enabled;
    }

    /**
     * A permission-request dialog hosted by this activity. The positive and negative buttons and
     * the close icon get handlers built with the numbers shown, and cancelling turns the scan
     * option off.
     */
    public static class GrantPermissionDialogFragment
            extends BaseDialogFragment.ThinkDialogFragment<EmptyFolderSettingsActivity> {
        public static final int DEFAULT_REQUEST_CODE = 0;

        /**
         * The cast assumes the host is this activity. When the fragment is detached, getActivity
         * is null and nothing happens, not even the dismiss.
         */
        public void disableScanAndDismiss() {
            EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) getActivity();
            if (activity != null) {
                activity.scanAndroidFolderItem.setToggleButtonStatus(false);
                SharedPreferences.Editor editor = null;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("empty_folder", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("need_to_scan_android_folder_v2", false);
                    editor.apply();
                }
                dismissSafely(activity);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                // The dialog is as wide as the screen minus 30dp on each side. For example, if
                // 30dp is 90px on a 1080px-wide screen, the width is 1080 - 180 = 900px. The
                // height of -2 means WRAP_CONTENT.
                final int paddingPx = DensityUtils.dpToPx(30.0f);
                // A transparent window background leaves only the inflated layout visible around
                // its own edges.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(DeviceUtils.getScreenSize(getContext()).x - (paddingPx * 2), -2);
            }
        }

        @Override
        public void onCancel(@NonNull final DialogInterface dialogInterface) {
            super.onCancel(dialogInterface);
            disableScanAndDismiss();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Fills the shared tip layout with this dialog's image, text and button labels, then
            // wraps it in a dialog with no title.
            final View inflate = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            inflate.findViewById(R.id.iv_close).setOnClickListener(new ButtonClickHandler(this, 17));
            ((ImageView) inflate.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) inflate.findViewById(R.id.tv_desc)).setText(R.string.text_grant_permission_to_clean);
            Button button = (Button) inflate.findViewById(R.id.btn_negative);
            button.setText(R.string.not_now);
            button.setOnClickListener(new ActionClickListener(this, 11));
            Button button2 = (Button) inflate.findViewById(R.id.btn_positive);
            button2.setText(R.string.grant);
            button2.setOnClickListener(new DialogButtonClickListener(this, 9));
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(inflate).create();
        }
    }
}
