/*
 * Handles a dialog button for a site's geolocation request. If the app already holds a location
 * permission, the WebView callback is granted at once. Otherwise a runtime permission request is
 * launched, and its outcome is routed back through the chrome client.
 */
package app.titlebar;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

import app.dialog.lifecycle.ThinkActivity;
import app.util.DeviceUtils;

public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final GeolocationPermissions.Callback geoCallback;
    public final ThinkActivity permissionHelper;
    public final String origin;
    public final ThWebView.ChromeClient chromeClient;

    public LocationPermissionDialogListener(ThWebView.ChromeClient chromeClient, FragmentActivity activity, GeolocationPermissions.Callback callback, ThinkActivity permissionRequestHost, String origin) {
        this.chromeClient = chromeClient;
        this.activity = activity;
        this.geoCallback = callback;
        this.permissionHelper = permissionRequestHost;
        this.origin = origin;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ThWebView.ChromeClient chromeClient = this.chromeClient;
        // A result of 0 is PackageManager.PERMISSION_GRANTED, and either fine or coarse access is
        // enough. The two true arguments allow the origin and retain that decision.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            this.geoCallback.invoke(this.origin, true, true);
        } else {
            String permission = "android.permission.ACCESS_FINE_LOCATION";
            // Fine access is asked for by default; coarse is requested instead when
            // DeviceUtils.hasRequestedPermission reports false for it.
            if (!DeviceUtils.hasRequestedPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                permission = "android.permission.ACCESS_COARSE_LOCATION";
            }
            // The WebView callback is stored on the chrome client and the result handler on the
            // host before launch, because the launcher delivers its result later.
            chromeClient.geolocationCallback = this.geoCallback;
            GeolocationPermissionResultCallback resultCallback = new GeolocationPermissionResultCallback(chromeClient, this.origin);
            ThinkActivity permissionRequestHost = this.permissionHelper;
            permissionRequestHost.permissionCallback = resultCallback;
            permissionRequestHost.permissionLauncher.launch(permission);
        }
    }
}
