/*
 * Checks when UpdateController offers an update and how a remote config value reaches the update
 * dialog. The controller and RemoteConfigClient are process-wide singletons, so each test sets the
 * fields it relies on. Teardown empties the config caches and the cached version info. serve puts
 * an update JSON into the fetched cache under com_AppUpdate, activates it and returns the activity
 * start this caused. open builds that activity and finds its dialog fragment, so it needs a
 * non-null intent from serve.
 */
package app.update;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.frc.RemoteConfigClient;
import app.remoteconfig.RemoteConfigHelper;
import fileexplorer.filemanager.ds.R;

/** Start-up sets the update controller up; an update is offered only for a newer version the device can run. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

    @After
    public void forgetTheServedVersion() {
        // Empty fetched and activated caches keep a later test from seeing this test's update
        // config.
        RemoteConfigClient.getInstance().fetchedCache.put(null);
        RemoteConfigClient.getInstance().activatedCache.put(null);
        UpdateController.getInstance().latestVersionInfo = null;
    }

    @Test
    public void updateOfferedOnlyForANewerVersionTheDeviceRuns() {
        UpdateController controller = UpdateController.getInstance();
        // Cleared first, since an earlier test may have left version info on the singleton.
        controller.latestVersionInfo = null;
        controller.fetchLatestVersionInfo();
        // The remote config holds no latest version here: nothing is offered.
        assertFalse(controller.shouldShowUpdate());

        LatestVersionInfo info = new LatestVersionInfo();
        // One above remoteConfigHolder.kind counts as newer, as the passing assertion below shows.
        info.versionCode = controller.remoteConfigHolder.kind + 1;
        // Equal to the device's SDK level, the minimum is met; one level higher, set below, rules
        // the update out.
        info.minAndroidVersionCode = Build.VERSION.SDK_INT;
        controller.latestVersionInfo = info;
        assertTrue(controller.shouldShowUpdate());
        info.minAndroidVersionCode = Build.VERSION.SDK_INT + 1;
        assertFalse(controller.shouldShowUpdate());
        // With 0 any device passes, so only the version code decides the next case.
        info.minAndroidVersionCode = 0;
        // The version this device runs is not offered again.
        info.versionCode = app.util2.AppUtils.getAppVersionCode(RuntimeEnvironment.getApplication());
        assertFalse(controller.shouldShowUpdate());
    }

    /** A newer version served under the update key opens the update dialog, with its descriptions. */
    @Test
    public void aServedNewerVersionOpensTheUpdateDialog() throws Exception {
        UpdateController controller = UpdateController.getInstance();
        // The JSON carries a newer version code, a title, a one-entry description list and auto
        // pop-up on; serve must start the dialog activity or open fails.
        DialogFragment dialog = open(serve(new JSONObject().put("LatestVersionCode", controller.remoteConfigHolder.kind + 1)
                .put("Title", "Version 2.0 is here").put("Description", new JSONArray().put("Faster scans"))
                .put("AutoPopupEnabled", true)));
        assertEquals("Version 2.0 is here",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_update);
        // The first row of the description list shows the single description.
        assertEquals("Faster scans", ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_item_update_content)).getText().toString());
    }

    /** A version the user skipped, and a config with auto pop-up off, open no dialog. */
    @Test
    public void aSkippedVersionOrAutoPopupOffOpensNoDialog() throws Exception {
        int newer = UpdateController.getInstance().remoteConfigHolder.kind + 1;
        // Served first with auto pop-up on, this config opens a dialog whose skip button is
        // clicked.
        JSONObject update = new JSONObject().put("LatestVersionCode", newer).put("MinSkippableVersionCode", 1)
                .put("AutoPopupEnabled", true);
        open(serve(update)).getDialog().findViewById(R.id.btn_skip).performClick();
        // Serving the same config again starts nothing once that version has been skipped.
        assertNull(serve(update));
        // put changes the same object: a still newer version with auto pop-up off also starts
        // nothing, so this case is covered too.
        assertNull(serve(update.put("LatestVersionCode", newer + 1).put("AutoPopupEnabled", false)));
    }

    /** Serves the update config under the key start-up names; returns the activity it opened, or null. */
    static Intent serve(JSONObject update) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up set the controller up once in this process, with the Application of the test
        // that ran first; a device's one process has one Application.
        UpdateController.getInstance().context = app;
        // The update arrives as one string value under the key, not as a nested JSON object.
        JSONObject config = new JSONObject().put("com_AppUpdate", update.toString());
        // Stored as the fetched config so that the activation step that follows picks it up.
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(config, 1));
        RemoteConfigHelper.fetchAndActivate();
        // Up to one second of main-looper time lets the activation callbacks run and start the
        // activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        // The start-up of each earlier test in this process added a holder of its own.
        Shadows.shadowOf(app).clearNextStartedActivities();
        return opened;
    }

    static DialogFragment open(Intent opened) {
        assertEquals(UpdateDialogActivity.class.getName(), opened.getComponent().getClassName());
        // setup runs the activity through resume; the idle below lets any posted fragment work
        // finish.
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Null if the activity added no fragment with this tag.
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UpdateDialogFragmentInDialogActivity");
    }
}
