package app.update;

import static org.junit.Assert.*;

import android.os.Build;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up sets the update controller up; an update is offered only for a newer version the device can run. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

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
        info.versionCode = controller.remoteConfigHolder.kind;
        assertFalse(controller.shouldShowUpdate());
    }
}
