/*
 * Handles a view click with one of four handlers, chosen by an integer set at construction; each
 * handler casts the three captured objects to what it expects. The handlers open the antivirus
 * screen for one app, save a debug fresh-install version code, open an app's permission screen, or
 * check typed text against a fixed digest to unlock a developer screen. In the two text handlers,
 * bad input shakes the field and leaves the dialog open. The two static helpers log the call and
 * then start an activity from a context or a fragment, doing nothing for a null intent.
 */
package app.manager.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import antivirus.report.ActivityLauncher;

import app.main.AppPrefs;
import app.core.Logger2;
import model.InstalledAppInfo;

import clean.lib.antivirus.ui.activity.AntivirusAppsActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.safedk.android.utils.Logger;

import fileexplorer.activity.AboutActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.dev.DeveloperActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ui.permission.PermissionListAdapter;

/**
 * Shared click listener; caseIndex selects which handler the captured objects are passed to.
 */
public final class ViewActionClickListener implements View.OnClickListener {

    /**
     * The runtime types of target, arg and extra depend on caseIndex; a mismatch shows up as a
     * ClassCastException in onClick.
     */
    public final Object target, arg, extra;
    /**
     * Values 0 to 2 pick named handlers; any other value runs the passphrase handler.
     */
    public final int caseIndex;

    public ViewActionClickListener(int caseIndex, Object target, Object arg, Object extra) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // encodedInput stays null unless both digests are computed.
        String encodedInput = null;
        SharedPreferences.Editor editor = null;
        switch (this.caseIndex) {
            case 0: {
                AppManagerActivity.AppInfoDialog appInfoDialog = (AppManagerActivity.AppInfoDialog) this.target;
                AppManagerActivity activity = (AppManagerActivity) this.arg;
                String pkg = (String) this.extra;
                int i = AppManagerActivity.AppInfoDialog.SERIAL_VERSION_UID;
                appInfoDialog.getClass();
                activity.getClass();
                Logger2 logger = AntivirusAppsActivity.logger;
                // The antivirus screen is started for this one package before the info dialog is
                // dismissed.
                Intent intent = new Intent(activity, AntivirusAppsActivity.class);
                intent.putExtra("avsa://package_name", pkg);
                startActivityFromContext(activity, intent);
                appInfoDialog.dismiss();
                break;
            }

            case 1: {
                MiscInfoDebugActivity.UpdateVersionCodeDialog versionCodeDialog = (MiscInfoDebugActivity.UpdateVersionCodeDialog) this.target;
                MaterialEditText editView = (MaterialEditText) this.arg;
                AlertDialog messageDialog = (AlertDialog) this.extra;
                int i2 = MiscInfoDebugActivity.UpdateVersionCodeDialog.DEFAULT_VALUE;
                versionCodeDialog.getClass();
                String text = editView.getText().toString();
                // Empty text shakes the field instead of saving, and the dialog stays open for
                // another try.
                if (TextUtils.isEmpty(text)) {
                    editView.startAnimation(AnimationUtils.loadAnimation(versionCodeDialog.getActivity(), R.anim.shake));
                } else {
                    ActivityLauncher.logMessage("version code: ", text, MiscInfoDebugActivity.logger);
                    try {
                        // parseInt accepts only an optional sign and decimal digits within int
                        // range, so "12a" or "3000000000" throws and shakes the field instead.
                        int freshInstallVersionCode = Integer.parseInt(text);
                        // Mode 0 is private mode; if the preferences or editor are null the value
                        // is not saved, but the info is still reloaded and the dialog closes.
                        SharedPreferences prefs = versionCodeDialog.getActivity().getSharedPreferences("main", 0);
                        editor = prefs != null ? prefs.edit() : null;
                        if (editor != null) {
                            editor.putInt("fresh_install_version_code", freshInstallVersionCode);
                            editor.apply();
                        }
                        ((MiscInfoDebugActivity) versionCodeDialog.getActivity()).loadDebugInfos();
                        messageDialog.dismiss();
                    } catch (NumberFormatException e) {
                        editView.startAnimation(AnimationUtils.loadAnimation(versionCodeDialog.getActivity(), R.anim.shake));
                    }
                }
                break;
            }

            case 2: {
                PermissionListAdapter adapter = (PermissionListAdapter) this.target;
                InstalledAppInfo appInfo = (InstalledAppInfo) this.arg;
                String packageName = (String) this.extra;
                // The tapped app's name and package name open its permission screen.
                AppPermissionsActivity.launch(adapter.context, appInfo.name, packageName);
                break;
            }

            default: {
                AboutActivity.EditTextDialogFragment aboutDialog = (AboutActivity.EditTextDialogFragment) this.target;
                EditText editView2 = (EditText) this.arg;
                AlertDialog messageDialog = (AlertDialog) this.extra;
                int i3 = AboutActivity.EditTextDialogFragment.DEFAULT_FLAGS;
                aboutDialog.getClass();
                String text2 = editView2.getText().toString();
                // Only non-empty text is hashed; empty text goes straight to the shake below.
                if (!TextUtils.isEmpty(text2)) {
                    if (text2 != null) {
                        // algorithm records which digest was being looked up, so the log names the
                        // one that was not available.
                        String algorithm = null;
                        try {
                            // getBytes uses the platform's default charset, which is UTF-8 on
                            // Android.
                            byte[] inputBytes = text2.getBytes();
                            algorithm = "SHA-1";
                            byte[] sha1Bytes = MessageDigest.getInstance("SHA-1").digest(inputBytes);
                            algorithm = "MD5";
                            byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(inputBytes);
                            String sha1Hex = AboutActivity.EditTextDialogFragment.bytesToHex(sha1Bytes);
                            String md5Hex = AboutActivity.EditTextDialogFragment.bytesToHex(md5Bytes);
                            // The SHA-1 hex comes first and the MD5 hex second, and the comparison
                            // below depends on this order.
                            encodedInput = sha1Hex + md5Hex;
                        } catch (NoSuchAlgorithmException e2) {
                            Log.e("About", "Failed to encode string because of missing algorithm: " + algorithm);
                        }
                    }
                    // equals is case-sensitive, so the joined hex must match this stored value
                    // exactly, uppercase letters included; the typed text itself is not saved
                    // here.
                    if (encodedInput.equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                        FragmentActivity activity2 = aboutDialog.getActivity();
                        // The developer door flag is saved in the main preferences before the
                        // developer screen starts and the dialog closes.
                        AppPrefs.mainPrefs.putBoolean(activity2, "developer_door_opened", true);
                        startActivityFromFragment(aboutDialog, new Intent(aboutDialog.getActivity(), DeveloperActivity.class));
                        messageDialog.dismiss();
                        // This break skips the shake below; empty and non-matching text both fall
                        // through to it.
                        break;
                    }
                }
                editView2.startAnimation(AnimationUtils.loadAnimation(aboutDialog.getActivity(), R.anim.th_shake));
                break;
            }
        }
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivityFromContext(Context context, Intent intent) {
        // The log line is written on every call, even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        // The log line is written on every call, even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
