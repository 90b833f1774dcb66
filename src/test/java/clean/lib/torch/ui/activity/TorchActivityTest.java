/*
 * Drives the torch screen through Robolectric against a shadow camera service and checks when the
 * torch of camera "0" is lit and put out. flashCamera registers a flash-capable camera and has to
 * run before the screen opens, because the tests read the torch state back from that same
 * CameraManager shadow. The tests cover opening through the "torch" jump, a tap on the button,
 * leaving the screen, recreating it, and a device with no flash at all.
 */
package clean.lib.torch.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import clean.lib.tools.FeatureJumps;

@RunWith(RobolectricTestRunner.class)
public class TorchActivityTest {

    /** A camera with a flash unit, as camera "0". */
    private static CameraManager flashCamera() {
        // Two flags are set, the package manager's flash feature and the camera's
        // FLASH_INFO_AVAILABLE, so a check of either one by the screen finds a flash.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = context.getSystemService(CameraManager.class);
        // Every test reads the torch state back under the id "0".
        shadowOf(cameras).addCamera("0", flash);
        return cameras;
    }

    @Test
    public void theTorchJumpLightsTheFlashAndATapPutsItOut() throws Exception {
        CameraManager cameras = flashCamera();
        // Opening the screen is enough to light the torch, with no tap. The first assertion below
        // checks this.
        TorchActivity activity = FeatureJumps.open("torch");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // A tap on the button while the torch is on switches it off.
        activity.mTorchView.mTorchButtonImageView.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void withoutAFlashUnitNothingIsSwitched() throws Exception {
        // flashCamera is not called here, so no camera is registered. The flashlight must stay
        // off, but the button still has to show an image.
        TorchActivity activity = FeatureJumps.open("torch");
        assertFalse(activity.cameraFlashlight.isOn);
        assertNotNull(activity.mTorchView.mTorchButtonImageView.getDrawable());
    }

    @Test
    public void leavingTheScreenWithTheLightOnPutsItOut() {
        CameraManager cameras = flashCamera();
        ActivityController<TorchActivity> screen = Robolectric.buildActivity(TorchActivity.class,
                FeatureJumps.route("torch")).create().start().postCreate(null).resume();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Tearing the screen down through destroy must switch the light off.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void turningTheScreenWithTheLightOnKeepsItOn() {
        CameraManager cameras = flashCamera();
        ActivityController<TorchActivity> screen = Robolectric.buildActivity(TorchActivity.class,
                FeatureJumps.route("torch")).create().start().postCreate(null).resume();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // recreate destroys and rebuilds the activity the way a configuration change does. The
        // torch must still be on afterwards.
        screen.recreate();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }
}
