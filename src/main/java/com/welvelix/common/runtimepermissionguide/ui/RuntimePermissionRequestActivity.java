/*
 * Asks for a set of runtime permissions named in the launching intent and reports the outcome
 * through an in-process local broadcast. When every permission is already held, onCreate
 * broadcasts success at once. Otherwise it sets up the screen, then shows a suggestion dialog or
 * calls requestOrOpenSettings directly. requestOrOpenSettings either shows the system prompt or,
 * when a permission's group was earlier flagged in the "runtime_permission" preferences as always
 * denied, opens the app's settings page. onRequestPermissionsResult fills the shared granted and
 * denied lists, and onActivityResult re-checks permissions after the return from settings. Each of
 * them ends in sendResultAndFinish, which broadcasts the lists and the overall flag and then
 * finishes.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import app.main.LogMessages;

import app.clean.ui.ActionClickListener2;

import app.applock.DialogActionListener;

import app.applock.ActionDialogClickListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.Logger2;

import app.base2.InitializingActivity;

import app.task2.CallbackRunnable;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Arrays;

import permission.PermissionRequester;

public class RuntimePermissionRequestActivity extends InitializingActivity {

    private static final int REQUEST_CODE_PERMISSION = 11145;
    private static final int REQUEST_CODE_SETTING = 11145;
    public static final Logger2 logger = new Logger2("RuntimePermissionRequestActivity");

    public String[] permissions;
    public String  suggestDialogTitle;
    public String  suggestDialogMessage;

    /**
     * String resource id used as the title bar title and as the dialog's reason text; it is 0 when
     * the intent lacks the extra.
     */
    @StringRes
    public int fromActivity;

    /**
     * Filled only from system grant results, or with every permission when all were already held;
     * sent as string array lists in the result broadcast.
     */
    public ArrayList grantedPermissions;
    public ArrayList deniedPermissions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        permissions = intent.getStringArrayExtra("key_permission_groups");

        fromActivity = intent.getIntExtra("key_from_activity", 0);

        // With no permission array nothing further runs: no layout is set and no result is
        // broadcast.
        if (permissions == null) {
            return;
        }

        grantedPermissions = new ArrayList();
        deniedPermissions = new ArrayList();

        // The loop stops at the first permission not yet held, sets up the screen once and
        // returns; control reaches the all-granted path only when every permission is held.
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                boolean bTransparentMode = intent.getBooleanExtra("transparent_mode", false);
                if (!bTransparentMode) {
                    // The theme must be set before setContentView inflates the layout. In
                    // transparent mode the activity keeps its declared theme.
                    setTheme(R.style.RuntimePermissionGuideTheme_Light);
                }
                setContentView(R.layout.activity_runtime_permission);
                final int bgColor = intent.getIntExtra("background_color", 0);
                // A color of 0 is read as "not given" and keeps the layout's own background.
                if (bgColor != 0) {
                    findViewById(R.id.content).setBackgroundColor(bgColor);
                }

                if (!bTransparentMode) {
                    // An empty menu list gives a title bar with no menu items; apply() commits the
                    // title, back listener, menus and zero elevation together.
                    ArrayList<TitleBar.MenuItem> newArrayList = new ArrayList<>();

                    TitleBar.TitleBarConfigure titleBarConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
                    titleBarConfigure.setTitle(fromActivity);
                    titleBarConfigure.setBackClickListener(new ActionClickListener2(this, 28));

                    TitleBar titleBar2 = titleBarConfigure.titleBar;
                    titleBar2.menuItems = newArrayList;
                    titleBar2.titleElevation = 0.0f;
                    titleBarConfigure.apply();
                } else { // transparent mode
                    findViewById(R.id.title_bar).setVisibility(View.GONE);
                    findViewById(R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                }

                //Suggest Dialog Title
                if (!TextUtils.isEmpty(getIntent().getStringExtra("suggest_dialog_title"))) {
                    suggestDialogTitle = getIntent().getStringExtra("suggest_dialog_title");
                }

                //Suggest Dialog Message
                if (!TextUtils.isEmpty(getIntent().getStringExtra("suggest_dialog_message"))) {
                    suggestDialogMessage = getIntent().getStringExtra("suggest_dialog_message");
                }

                boolean showDialog = getIntent().getBooleanExtra("show_suggestion_dialog", true);

                if (showDialog) {
                    //Show description and go to permission setting dialog
                    RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment dialogFragment;

                    // newInstance also skips empty strings, so both branches leave the dialog to
                    // fall back to texts built from fromActivity.
                    if (TextUtils.isEmpty(suggestDialogTitle) && TextUtils.isEmpty(suggestDialogMessage)) {
                        dialogFragment = RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment.newInstance(fromActivity, null, null);
                    } else {
                        dialogFragment = RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment.newInstance(fromActivity, suggestDialogTitle, suggestDialogMessage);
                    }

                    // Not cancelable, so the dialog can be left only through its grant or cancel
                    // button.
                    dialogFragment.setCancelable(false);
                    dialogFragment.showSafely(this, "SuggestGrantRuntimePermissionDialogFragment");

                } else {

                    //Do not show description and go to permission setting dialog
                    requestOrOpenSettings();
                }
                return;
            }
        }

        //If all permissions are granted
        grantedPermissions.addAll(Arrays.asList(permissions));
        sendResultAndFinish(true);
    }

    public final void requestOrOpenSettings() {
        boolean goToSetting = false;
        for (String s : permissions) {
            // The flag key is "choose_always_denied_" plus the permission's group name;
            // onRequestPermissionsResult sets it and sendResultAndFinish clears it.
            final String key = LogMessages.concatStrings("choose_always_denied_", PermissionRequester.findPermissionGroup(s).name());
            SharedPreferences runtimePermissionPreferences = getSharedPreferences("runtime_permission", 0);
            if (runtimePermissionPreferences != null &&
                    runtimePermissionPreferences.getBoolean(key, false)) {
                goToSetting = true;
                break;
            }
        }
        // One flagged group is enough to skip the system prompt for the whole set and open the app
        // details screen instead.
        if(goToSetting) {
            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            i.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResultSafe(this, i, REQUEST_CODE_SETTING);
            final ArrayList permissionInfos = new ArrayList<>();
            for (String s : permissions) {
                permissionInfos.add(PermissionRequester.findPermissionGroup(s));
            }
            // A callback runnable receiving this activity and the list of permission groups runs
            // 500 ms after the settings screen was started.
            new Handler().postDelayed(new CallbackRunnable(
                                              13, this,
                                              permissionInfos),
                                      500);
        } else {
           // Grant results arrive in onRequestPermissionsResult under this request code.
           ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
        }

    }

    public static void startActivityForResultSafe(ComponentActivity theActivity, Intent theIntent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is ignored silently; otherwise the call is passed straight to
        // startActivityForResult.
        if (theIntent == null) {
            return;
        }
        theActivity.startActivityForResult(theIntent, i);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        logger.debug("==> onRequestPermissionsResult");
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // grantResults is parallel to permissions, so each index sorts one permission into the
            // granted or denied list.
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // Success needs at least one result and no denial. An empty grantResults, as when the
            // request is interrupted, takes the failure branch.
            if (grantResults.length > 0 && (deniedPermissions == null || deniedPermissions.isEmpty())) {
                logger.debug("All perms granted");
                sendResultAndFinish(true);
            } else {
                for (final String permission : (ArrayList<String>) deniedPermissions) {
                    // After a denial, a false rationale answer is taken as "don't ask again". The
                    // group is flagged so the next request goes straight to settings. For example,
                    // a permission denied that way gets choose_always_denied_<its group> set to
                    // true.
                    boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (showRequestPermissionRationale) {
                        logger.debug("Perms denied");
                    } else {
                        logger.debug("Choose Don't Ask Again");
                        final String key = LogMessages.concatStrings("choose_always_denied_", PermissionRequester.findPermissionGroup(permission).name());
                        SharedPreferences runtimePermissionPreferences = getSharedPreferences("runtime_permission", 0);
                        SharedPreferences.Editor editor = runtimePermissionPreferences == null ? null : runtimePermissionPreferences.edit();
                        if(editor == null) continue;
                        editor.putBoolean(key, true);
                        editor.apply();
                    }
                }
                // Any denial ends the request with a false overall result, even when some
                // permissions were granted.
                sendResultAndFinish(false);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code from the settings screen is ignored. Each permission is checked live,
        // and the first one missing makes the result false.
        if (requestCode == REQUEST_CODE_SETTING) {
            boolean allGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // The granted and denied lists are not filled on this path, so the broadcast carries
            // them as collected so far, which is empty when the request went straight to settings.
            sendResultAndFinish(allGranted);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void sendResultAndFinish(boolean isAllGranted) {
        ArrayList grantedPermas = grantedPermissions;
        ArrayList deniedPermas = deniedPermissions;
        // The action is prefixed with the package name and the intent is bound to this package.
        // LocalBroadcastManager delivers it only to receivers registered in this process.
        Intent resultIntent = new Intent(getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        resultIntent.setPackage(getPackageName());
        resultIntent.putStringArrayListExtra("granted_runtime_permission", grantedPermas);
        resultIntent.putStringArrayListExtra("denied_runtime_permission", deniedPermas);
        resultIntent.putExtra("permission_request_result", isAllGranted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        // On success every group's always-denied flag is cleared, so a later denial starts again
        // from the system prompt.
        if (isAllGranted) {
            for (String key : permissions) {
                final String theKey = LogMessages.concatStrings("choose_always_denied_", PermissionRequester.findPermissionGroup(key).name());
                SharedPreferences runtimePermissionPreferences = getSharedPreferences("runtime_permission", 0);
                SharedPreferences.Editor editor = runtimePermissionPreferences == null ? null : runtimePermissionPreferences.edit();
                if(editor == null) continue;
                editor.putBoolean(theKey, false);
                editor.apply();
            }
        }
        finish();
    }

    public static class SuggestGrantRuntimePermissionDialogFragment extends BaseDialogFragment.ThinkDialogFragment<RuntimePermissionRequestActivity> {

        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        /**
         * The reason resource id is always stored; title and message are stored only when
         * non-empty, so onCreateDialog can tell overrides from defaults.
         */
        public static RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment newInstance(@StringRes int runtimePermissionDialogReason, String theTitle, String theMessage) {
            RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment suggestGrantRuntimePermissionDialogFragment = new RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_title", runtimePermissionDialogReason);
            if (!TextUtils.isEmpty(theTitle)) {
                bundle.putString("arg_key_dialog_title", theTitle);
            }
            if (!TextUtils.isEmpty(theMessage)) {
                bundle.putString("arg_key_dialog_message", theMessage);
            }
            suggestGrantRuntimePermissionDialogFragment.setArguments(bundle);
            return suggestGrantRuntimePermissionDialogFragment;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Defaults are a title equal to the reason string and a message made by formatting
            // rationale_runtime_permission with that string; non-null arguments replace them.
            Bundle arguments = getArguments();
            int runtimePermissionDialogReason = arguments.getInt("arg_key_title");
            String runtimePermissionName = getString(runtimePermissionDialogReason);
            String string2 = getString(R.string.rationale_runtime_permission, runtimePermissionName);
            String indexTitle = getString(runtimePermissionDialogReason);
            if (arguments.getString("arg_key_dialog_title") != null) {
                indexTitle = arguments.getString("arg_key_dialog_title");
            }
            if (arguments.getString("arg_key_dialog_message") != null) {
                string2 = arguments.getString("arg_key_dialog_message");
            }
            BaseDialogFragment.DialogBuilder alertDialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());

            // An empty title or message falls back again to the defaults built from the reason
            // resource.
            alertDialogBuilder.title = TextUtils.isEmpty(indexTitle) ? getString(runtimePermissionDialogReason) : indexTitle;
            alertDialogBuilder.message = TextUtils.isEmpty(string2) ? getString(R.string.rationale_runtime_permission, getString(runtimePermissionDialogReason)) : string2;
            // Clicks are handled by the listener classes, each of which receives this fragment.
            alertDialogBuilder.setPositiveButton(R.string.grant, new ActionDialogClickListener(this, 7));
            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogActionListener(this, 8));
            return alertDialogBuilder.create();
        }
    }

}
