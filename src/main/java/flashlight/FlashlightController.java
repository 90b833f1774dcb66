/*
 * Finds a camera with a flash by scanning CameraManager's ids, and switches its torch on request.
 * hasFlashlight needs both the package feature and such a camera. toggle sends the opposite of the
 * stored isOn and flips it only on success.
 */
package flashlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.core.Logger2;

/**
 * Switches the torch of the first camera that has a flash unit, through CameraManager.
 * isOn is the state last set.
 */
public final class FlashlightController {
    public static final Logger2 LOG = new Logger2("FlashlightController");

    public final CameraManager cameraManager;
    public final boolean hasFlashFeature;
    public boolean isOn;

    public FlashlightController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        hasFlashFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean hasFlashlight() {
        return hasFlashFeature && findTorchCamera() != null;
    }

    /**
     * Turns the torch on when it is off and off when it is on; isOn changes only when the
     * camera accepted the change.
     */
    public void toggle() {
        // The camera is looked up again on every toggle; when none is found, nothing changes and
        // isOn stays as it was.
        String cameraId = findTorchCamera();
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, !isOn);
            isOn = !isOn;
        } catch (CameraAccessException | IllegalArgumentException e) {
            LOG.error(null, e);
        }
    }

    private String findTorchCamera() {
        // Null when the system gave no camera service; hasFlashlight and toggle then see no torch.
        if (cameraManager == null) {
            return null;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // Boolean.TRUE.equals treats a missing characteristic (null) as no flash, and the
                // first matching id wins.
                if (Boolean.TRUE.equals(flash)) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            // An access error during the scan yields null, just as if no camera had a flash.
            LOG.error(null, e);
        }
        return null;
    }
}
