/*
 * Launches a separate permission-request activity with the requested permission strings and hands
 * its outcome to a caller's callback through a local broadcast. The receiver must be registered
 * with registerReceiver for the result to be delivered; startRequest or requestPermissions then
 * launches the activity and stores the callback, resultReceiver passes the broadcast's boolean
 * result to it, and unregisterReceiver stops listening and drops the callback. The static
 * findPermissionGroup maps one permission to a PermissionGroup from a list that depends on the API
 * level, while hasPermissions checks current grants directly without any UI.
 */
package permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.safedk.android.utils.Logger;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.Logger2;
import permission.PermissionGroup;

public final class PermissionRequester {
    public static final Logger2 LOG = Logger2.forClass(PermissionRequester.class);

    /**
     * String resource id sent to the request activity under the key_from_activity extra.
     */
    public final @StringRes int sourceActivityId;

    public final Context context;

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public ResultCallback callback; // set by startRequest, cleared by unregisterReceiver
    /**
     * Tracks whether resultReceiver is registered with LocalBroadcastManager, so repeated
     * registerReceiver or unregisterReceiver calls do nothing extra.
     */
    public boolean registered = false;

    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            LOG.debug("mPermissionsResultBroadcastReceiver onReceive");
            // A broadcast that arrives while no callback is stored, for example one received
            // before startRequest, is dropped.
            if (callback != null && intent != null) {
                // A missing extra reads as false, so the callback sees a denial.
                boolean result = intent.getBooleanExtra("permission_request_result", false);
                ArrayList<String> grantedRuntimePermissions = intent.getStringArrayListExtra("granted_runtime_permission");
                ArrayList<String> deniedRuntimePermissions = intent.getStringArrayListExtra("denied_runtime_permission");
                callback.onResult(result);
            }
        }
    };

    public PermissionRequester(Context context, @StringRes int sourceActivityId) {
        this.context = context;
        this.sourceActivityId = sourceActivityId;
    }

    /**
     * The callback is stored only after the launch call returns, so if the launch throws, the
     * previous callback stays in place.
     */
    public final void startRequest(
            @NonNull String[] permissionArray,
            ResultCallback resultCallback,
            boolean transparent) {

        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);

        intent.putExtra("key_from_activity", sourceActivityId);
        // The permission strings travel under the key_permission_groups extra.
        intent.putExtra("key_permission_groups", permissionArray);
        intent.putExtra("background_color", 0);
        intent.putExtra("show_suggestion_dialog", true);

        intent.putExtra("transparent_mode", transparent);

        String mSharePermissionDialogTitle = null;
        String mSharePermissionDialogMessage = null;
        if (!TextUtils.isEmpty(mSharePermissionDialogTitle)) {
            intent.putExtra("suggest_dialog_title", mSharePermissionDialogTitle);
        }

        if (!TextUtils.isEmpty(mSharePermissionDialogMessage)) {
            intent.putExtra("suggest_dialog_message", mSharePermissionDialogMessage);
        }

        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity
        if (context instanceof Activity) {
            startActivityWithLog(context, intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithLog(context, intent);
        }

        this.callback = resultCallback;
    }

    /**
     * Shorthand for startRequest with transparent set to false.
     */
    public final void requestPermissions(
            @NonNull String[] permissionArray,
            ResultCallback callback) {
        startRequest(permissionArray, callback, false);
    }

    /**
     * Builds the candidate groups for the running API level, then returns the first group whose
     * permissions array contains the permission. From API 33 the list adds Notification, above API
     * 26 it uses Phone_V9, CallLog_V9 and Media, and at API 26 or below it uses Phone_V8. A
     * permission found only in Notification therefore throws on API 30.
     */
    @NonNull
    public static PermissionGroup findPermissionGroup(String permission) {
        PermissionGroup[] permissionGroups = null;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.TIRAMISU) {
            permissionGroups = new PermissionGroup[]{
                    PermissionGroup.Calendar,
                    PermissionGroup.Camera,
                    PermissionGroup.Contacts,
                    PermissionGroup.Location,
                    PermissionGroup.Microphone,
                    PermissionGroup.Message,
                    PermissionGroup.Storage,
                    PermissionGroup.Phone_V9,
                    PermissionGroup.CallLog_V9,
                    PermissionGroup.Notification,
                    PermissionGroup.Media
            };
        } else if (version > Build.VERSION_CODES.O) {
            permissionGroups = new PermissionGroup[]{
                    PermissionGroup.Calendar,
                    PermissionGroup.Camera,
                    PermissionGroup.Contacts,
                    PermissionGroup.Location,
                    PermissionGroup.Microphone,
                    PermissionGroup.Message,
                    PermissionGroup.Storage,
                    PermissionGroup.Phone_V9,
                    PermissionGroup.CallLog_V9,
                    PermissionGroup.Media
            };
        } else {
            permissionGroups = new PermissionGroup[]{
                    PermissionGroup.Calendar,
                    PermissionGroup.Camera,
                    PermissionGroup.Contacts,
                    PermissionGroup.Location,
                    PermissionGroup.Microphone,
                    PermissionGroup.Message,
                    PermissionGroup.Storage,
                    PermissionGroup.Phone_V8,
            };
        }

        // Groups are scanned in list order, so a permission in two groups resolves to the earlier
        // one.
        for (PermissionGroup permissionGroup : permissionGroups) {
            if (Arrays.asList(permissionGroup.permissions).contains(permission)) {
                return permissionGroup;
            }
        }
        throw new IllegalArgumentException("No permission group found for this permission: " + permission);
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     */
    public final boolean hasPermissions(@NonNull String[] permissionArray) {
        for (String groupName : permissionArray) {
            if (ContextCompat.checkSelfPermission(context, groupName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void unregisterReceiver() {
        if (!registered) {
            return;
        }

        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(resultReceiver);
        // Dropping the callback keeps a later registration from reporting to a stale caller.
        callback = null;
        registered = false;
    }

    public final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action is prefixed with the app's package name, so only broadcasts naming this
        // package's result action match.
        intentFilter.addAction(context.getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        if (!registered) {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(resultReceiver, intentFilter);
            registered = true;
        }
    }

    // Logs the call for SafeDK, then starts the activity
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even when the intent is null and nothing is started.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
