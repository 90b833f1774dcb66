/*
 * A dialog click handler that settles a web page's camera request. It checks the camera permission
 * against the activity and, if it is held, answers the request at once. If it is not held, it
 * parks the request on the chrome client, installs a result callback on the ThinkActivity host and
 * launches that host's permission launcher. The result of that launch then grants or denies the
 * page.
 */
package app.titlebar;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

import app.dialog.lifecycle.ThinkActivity;

/**
 * The grant button of the page's camera request: with the camera permission the page gets what
 * it asked for; otherwise the permission is asked for first and the page is answered with the
 * outcome.
 */
public final class DlnaPlayer implements DialogInterface.OnClickListener {
    public final ThWebView.ChromeClient chromeClient;
    public final FragmentActivity activity;
    public final PermissionRequest request;
    public final ThinkActivity permissionHost;

    public DlnaPlayer(ThWebView.ChromeClient chromeClient, FragmentActivity activity, PermissionRequest request, ThinkActivity permissionHost) {
        this.chromeClient = chromeClient;
        this.activity = activity;
        this.request = request;
        this.permissionHost = permissionHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Grants exactly the resources the page asked for, by passing getResources back.
            request.grant(request.getResources());
            return;
        }
        // The request is kept on the client and the result callback is stored before launch, so
        // the permission result can answer this page.
        chromeClient.permissionRequest = request;
        // This assignment replaces whatever callback the host held before.
        permissionHost.permissionCallback = granted -> {
            // Cleared first, so the chrome client no longer holds a request that is now being
            // answered.
            chromeClient.permissionRequest = null;
            if (granted) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        };
        // Only the camera permission is asked for, even if the page's request listed other
        // resources.
        permissionHost.permissionLauncher.launch(Manifest.permission.CAMERA);
    }
}
