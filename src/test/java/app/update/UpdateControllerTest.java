package app.update;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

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
import app.remoteconfig.ConfigKey;
import app.remoteconfig.RemoteConfigHelper;
import fileexplorer.filemanager.ds.R;

/** Start-up sets the update controller up; an update is offered only for a newer version the device can run. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

    @After
    public void forgetTheServedVersion() {
        RemoteConfigClient.getInstance().fetchedCache.put(null);
        RemoteConfigClient.getInstance().activatedCache.put(null);
        UpdateController.getInstance().latestVersionInfo = null;
    }

    @Test
    public void updateOfferedOnlyForANewerVersionTheDeviceRuns() {
        UpdateController controller = UpdateController.getInstance();
        controller.latestVersionInfo = null;
        controller.fetchLatestVersionInfo();
        // The remote config holds no latest version here: nothing is offered.
        assertFalse(controller.shouldShowUpdate());

        LatestVersionInfo info = new LatestVersionInfo();
        info.versionCode = controller.remoteConfigHolder.kind + 1;
        info.minAndroidVersionCode = Build.VERSION.SDK_INT;
        controller.latestVersionInfo = info;
        assertTrue(controller.shouldShowUpdate());
        info.minAndroidVersionCode = Build.VERSION.SDK_INT + 1;
        assertFalse(controller.shouldShowUpdate());
        info.minAndroidVersionCode = 0;
        // The version this device runs is not offered again.
        info.versionCode = app.util2.AppUtils.getAppVersionCode(RuntimeEnvironment.getApplication());
        assertFalse(controller.shouldShowUpdate());
    }

    /** A newer version served by the remote config opens the update dialog once the config is read. */
    @Test
    public void aServedNewerVersionOpensTheUpdateDialog() throws Exception {
        UpdateController controller = UpdateController.getInstance();
        // Start-up set the controller up once in this process, with the Application of the test
        // that ran first; a device's one process has one Application.
        controller.context = RuntimeEnvironment.getApplication();
        // The key start-up gives the controller (it names none, so the key reads "null").
        String key = new ConfigKey(controller.remoteConfigHolder.target).toString();
        JSONObject update = new JSONObject().put("LatestVersionCode", controller.remoteConfigHolder.kind + 1)
                .put("LatestVersionName", "2.0").put("Title", "Version 2.0 is here");
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(new JSONObject().put(key, update.toString()), 1));
        RemoteConfigHelper.fetchAndActivate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Application app = RuntimeEnvironment.getApplication();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), opened.getComponent().getClassName());
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UpdateDialogFragmentInDialogActivity");
        assertEquals("Version 2.0 is here",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
