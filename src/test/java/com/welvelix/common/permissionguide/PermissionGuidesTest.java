/*
 * Exercises three permission flows under Robolectric, each following the started-activity intents
 * by hand. Each intent is built into its activity with Robolectric.buildActivity, and the main
 * looper is idled before each dialog or result is checked. Build.MANUFACTURER and
 * PermissionManager.permissionUtil are static, so setUp saves and clears them and tearDown
 * restores them; tests can then change the maker without leaking into later ones.
 */
package com.welvelix.common.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.permission.guide.PermissionManager;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import permission.PermissionRequester;

/** O4: a phone maker's anti-kill guide, the runtime permission request with its guide, the auto-close request. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuidesTest {
    /**
     * The single permission used for every runtime request here, and the array handed to
     * onRequestPermissionsResult.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * The real maker, saved before a test overwrites Build.MANUFACTURER by reflection.
     */
    private String manufacturer;

    @Before
    public void setUp() {
        manufacturer = Build.MANUFACTURER;
        PermissionManager.permissionUtil = null;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        PermissionManager.permissionUtil = null;
    }

    @Test
    public void vivoAntiKillGuideOpensAndClosesWithItsDialog() {
        // The maker is set before getPermissionUtil is called, and permissionUtil was cleared in
        // setUp.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Guide 4 is checked for the host; the flag it leaves is the permission_checked4 key in
        // permission_lib read at the end.
        PermissionManager.getPermissionUtil().createGuideRequest(4).markPermissionChecked(host);

        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(VivoAntiKilledGuideDialogActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideActivity = Robolectric.buildActivity(VivoAntiKilledGuideDialogActivity.class, guide).setup().get();
        // The guide's dialog is shown from posted work, so the looper must idle before
        // getLatestDialog finds it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.got_it), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Tapping the positive button must both close the dialog and finish the guide activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(guideActivity.isFinishing());
        assertTrue(host.getSharedPreferences("permission_lib", 0).getBoolean("permission_checked4", false));
    }

    @Test
    public void runtimePermissionIsRequestedAndItsAnswerReported() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequester requester = new PermissionRequester(host, R.string.title_break_in_alerts);
        // The receiver is registered before any request and unregistered at the end of the test.
        requester.registerReceiver();
        // Collects each answer the requester reports, in order, so later asserts can see the whole
        // history.
        List<Boolean> results = new ArrayList<>();

        // Granted in the system dialog: the caller hears true.
        RuntimePermissionRequestActivity request = request(requester, host, results);
        assertEquals(Manifest.permission.CAMERA, shadowOf(request).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is applied to the shadow application, so a later check of the permission
        // agrees with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result callback is called directly with request code 11145, in place of the system
        // dialog's answer.
        request.onRequestPermissionsResult(11145, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), results);
        assertTrue(request.isFinishing());

        // Denied with no rationale to show counts as "don't ask again": the caller hears false, and
        // the next request opens the app's settings with the guide over them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        request = request(requester, host, results);
        request.onRequestPermissionsResult(11145, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // The second answer, false, is appended after the first true.
        assertEquals(List.of(true, false), results);

        // After the denial, the third request starts the app details settings for a result instead
        // of asking again.
        request = request(requester, host, results);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(request).getNextStartedActivityForResult().intent.getAction());
        // The guide appears only after a delay, so a second of looper time passes before the
        // intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent guide = shadowOf(request).getNextStartedActivity();
        RuntimePermissionGuideActivity guideActivity = Robolectric.buildActivity(RuntimePermissionGuideActivity.class, guide).setup().get();
        // The guide's text is the desc_runtime_permission string filled with the camera group's
        // title.
        String camera = host.getString(PermissionRequester.findPermissionGroup(Manifest.permission.CAMERA).titleRes);
        assertEquals(host.getString(R.string.desc_runtime_permission, camera),
                ((TextView) guideActivity.findViewById(R.id.tv_permission)).getText().toString());
        requester.unregisterReceiver();
    }

    @Test
    public void autoCloseRequestOpensTheSettingsAndClosesOnceGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A request for "usage_stats" is launched with request code 7, and its intent is taken
        // from the host's started-for-result queue.
        PermissionRequestAutoCloseActivity.launchForResult(host, "usage_stats", 7);
        ActivityController<PermissionRequestAutoCloseActivity> controller = Robolectric.buildActivity(
                PermissionRequestAutoCloseActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        PermissionRequestAutoCloseActivity request = controller.get();
        // The request screen sends the user straight to the usage access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(request).getNextStartedActivity().getAction());
        // The guide over the settings is started 600 ms later, so the looper is advanced that far.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent guide = shadowOf(request).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());
        // A guide without a picture of the app's row shows no blank app row over its message.
        assertNull(Robolectric.buildActivity(CommonGuideDialogActivity.class, guide).setup().get().findViewById(R.id.tv_app_name));

        // Granted in the settings: the request comes back to the front, and closes on its next resume.
        shadowOf(request.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), request.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Another 300 ms lets the request notice the new mode and start itself again.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(PermissionRequestAutoCloseActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        // A pause and resume stand in for coming back to the front; the resume finishes the
        // request.
        controller.pause().resume();
        assertTrue(request.isFinishing());
    }

    /** Starts the request screen the requester asks for and taps the suggestion dialog's grant button. */
    private static RuntimePermissionRequestActivity request(PermissionRequester requester, Activity host, List<Boolean> results) {
        // Each answer is passed to results::add, so repeated calls append to the same list.
        requester.requestPermissions(CAMERA, results::add);
        Intent intent = shadowOf(host).getNextStartedActivity();
        RuntimePermissionRequestActivity request = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, intent).setup().get();
        // The suggestion dialog is shown from posted work, so the looper idles before the button
        // is clicked.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return request;
    }
}
