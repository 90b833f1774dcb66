/*
 * Hosts web content and answers its JavaScript dialogs, camera and location permission requests
 * and HTTP authentication challenges with the app's own dialogs. When inflated from XML inside a
 * FragmentActivity, the view installs a ChromeClient and an AuthClient, each holding that activity
 * only through a weak reference. Each dialog-showing handler first checks that the activity still
 * exists and, for a ThinkActivity, that it is not paused; if not, it cancels, denies, defers to
 * the default or returns without a dialog. Dialogs are built with
 * BaseDialogFragment.DialogBuilder, owned by the activity, and their buttons get listeners that
 * carry the pending result, handler, request or callback.
 */
package com.welvelix.common.ui.view;

import app.clean.ui.DialogClickListener;
import app.clean.ui.DialogClickHandler;

import app.dialog.lifecycle.ThinkActivity;

import app.titlebar.LocationPermissionDialogListener;
import app.titlebar.HttpAuthDialogClickListener;
import app.titlebar.DlnaPlayer;

import app.elvifen.callback.DialogActionListener;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.util.DeviceUtils;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

import java.lang.ref.WeakReference;

import app.core.Logger2;

import app.task2.JsResultClickListener;
import app.task2.JsConfirmClickListener;

import app.manager.listener.DialogClickDispatcher;

public class ThWebView extends WebView {
    public static final Logger2 logger = new Logger2("ThWebView");

    public ThWebView(Context context) {
        super(context);
    }

    /**
     * Only this constructor installs the custom clients, and only when the context is a
     * FragmentActivity; a view made with the one-argument constructor or in another context keeps
     * whatever clients are set on it later.
     */
    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            setWebChromeClient(new ChromeClient(activity));
            setWebViewClient(new AuthClient(activity));
        }
    }

    /**
     * stopLoading runs first to halt any page still in flight, and the view leaves its parent
     * before super.destroy() so it is no longer part of a layout once WebView releases its
     * internals.
     */
    @Override
    public final void destroy() {
        stopLoading();
        ViewGroup parent = ((ViewGroup) getParent());
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
        super.destroy();
    }

    public static class ChromeClient extends WebChromeClient {

        public static final int DEFAULT_CODE = 0 ;

        /**
         * Weak so that a WebView outliving its activity does not keep it alive; every use must
         * allow get() to return null.
         */
        public final WeakReference<FragmentActivity> activityRef;

        /**
         * Only the geolocation prompt is stored, so a newer prompt can dismiss an older one and
         * onGeolocationPermissionsHidePrompt can close it.
         */
        public AlertDialog promptDialog;
        public GeolocationPermissions.Callback geolocationCallback;
        public PermissionRequest permissionRequest;

        public ChromeClient(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public final FragmentActivity getActivity2() {
            return activityRef.get();
        }

        @Override
        public final void onPermissionRequest(PermissionRequest request) {
            logger.debug("==> onPermissionRequest");
            // Only video capture gets a dialog, and the first match handles the whole request and
            // returns. For example, a request for audio and video shows the camera dialog, while
            // an audio-only request drops out of the loop into the default handling at the end.
            for (String resource : request.getResources()) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    logger.debug("Requesting camera permission");
                    FragmentActivity activity = getActivity2();
                    // instanceof is false for null, so a collected activity, a non-ThinkActivity
                    // host or a paused one all fall back to the default handler without a dialog.
                    if (!(activity instanceof ThinkActivity) || ((ThinkActivity) activity).isPaused) {
                        super.onPermissionRequest(request);
                        return;
                    }
                    // When the CAMERA check fails the request is denied at once, with no dialog.
                    if (!DeviceUtils.hasRequestedPermission(activity, Manifest.permission.CAMERA)) {
                        logger.debug("Camera permission is not declared in manifest, deny directly");
                        request.deny();
                        return;
                    }
                    BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.th_dialog_title_request_permission_camera);
                    dialogBuilder.setMessage(R.string.th_dialog_msg_request_permission_camera);
                    dialogBuilder.setPositiveButton(R.string.grant, new DlnaPlayer(this, activity, request, (ThinkActivity) activity));
                    dialogBuilder.setNegativeButton(com.fyber.inneractive.sdk.R.string.decline, new app.applock.DialogActionListener(request, 9));
                    Dialog dialog = dialogBuilder.create();
                    // Not cancelable, so the dialog closes only through its Grant or Decline
                    // button, each of which holds the request.
                    dialog.setCancelable(false);
                    dialog.setOwnerActivity(activity);
                    dialog.show();
                    return;
                }
            }
            super.onPermissionRequest(request);
        }

        @Override
        public final void onPermissionRequestCanceled(PermissionRequest request) {
            logger.debug("==> onPermissionRequestCanceled");
        }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true means this client owns the alert, so the result is either cancelled
            // here when no usable activity exists or passed to the OK listener.
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            // A paused ThinkActivity gets no dialog and the alert is cancelled; other activity
            // types skip this check.
            if(activity instanceof ThinkActivity){
                if (((ThinkActivity) activity).isPaused) {
                    result.cancel();
                    return true;
                }
            }

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.alert);
            dialogBuilder.message = message;
            dialogBuilder.setPositiveButton(R.string.ok, new JsResultClickListener(result, 1));
            Dialog dialog = dialogBuilder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Same guards as the alert, but with OK and Cancel buttons whose listeners hold the
            // same result.
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if(activity instanceof ThinkActivity){
                if (((ThinkActivity) activity).isPaused) {
                    result.cancel();
                    return true;
                }
            }

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.confirm);
            dialogBuilder.message = message;
            dialogBuilder.setPositiveButton(R.string.ok, new DialogActionListener(result,  5));
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogClickListener(result, 4));
            Dialog dialog = dialogBuilder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if(activity instanceof ThinkActivity){
                if (((ThinkActivity) activity).isPaused) {
                    result.cancel();
                    return true;
                }
            }

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
            dialogBuilder.titleVisibility = 8;
            dialogBuilder.message = message;
            dialogBuilder.setPositiveButton(R.string.ok, new JsConfirmClickListener(result, 1));
            Dialog dialog = dialogBuilder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }
            if(activity instanceof ThinkActivity){
                if (((ThinkActivity) activity).isPaused) {
                    result.cancel();
                    return true;
                }
            }
            // The field is prefilled with the page's default value and handed, together with the
            // result, to the OK listener.
            View promptDialogView = View.inflate(activity, R.layout.dialog_prompt, null);
            final EditText editText = promptDialogView.findViewById(R.id.et_value);
            editText.setText(defaultValue);

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
            // Falls back to the generic prompt title when the message is empty or equals "null" in
            // any case; for example, a message of "NULL" shows that generic title.
            dialogBuilder.title = TextUtils.isEmpty(message) ||
                    message.equalsIgnoreCase("null") ? activity.getString(R.string.prompt) : message;
            dialogBuilder.customView = promptDialogView;
            dialogBuilder.setPositiveButton(R.string.ok, new DialogClickDispatcher(2, result, editText));
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogClickHandler(result, 10));
            Dialog dialog = dialogBuilder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            logger.debug("==> onGeolocationPermissionsShowPrompt");
            FragmentActivity activity = activityRef.get();
            if (!(activity instanceof ThinkActivity) ||
                    ((ThinkActivity) activity).isPaused) {
                return;
            }

            // Denies only when neither coarse nor fine location passes the check, since either one
            // is enough to continue. The two false arguments deny the origin without remembering
            // the choice.
            if (!DeviceUtils.hasRequestedPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !DeviceUtils.hasRequestedPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                logger.debug("Location permission is not declared in manifest, deny directly");
                callback.invoke(origin, false, false);
                return;
            }

            // Any earlier prompt still on screen is dismissed first, so at most one geolocation
            // dialog is tracked in promptDialog.
            if (promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
            }

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.th_dialog_title_request_permission_geo_location);
            dialogBuilder.setMessage(R.string.th_dialog_msg_request_permission_geo_location);
            dialogBuilder.setPositiveButton(com.fyber.inneractive.sdk.R.string.accept, new LocationPermissionDialogListener(this, activity, callback, (ThinkActivity) activity, origin));
            dialogBuilder.setNegativeButton(com.fyber.inneractive.sdk.R.string.decline, new app.ui.click.DialogClickHandler(1, callback, origin));
            promptDialog = dialogBuilder.create();
            promptDialog.setCancelable(false);
            promptDialog.setOwnerActivity(activity);
            promptDialog.show();
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            // The field is cleared only after dismissing a showing dialog; one that is already
            // hidden stays referenced until the next prompt replaces it.
            if (promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
                promptDialog = null;
            }
        }
    }

    public static final class AuthClient extends WebViewClient {

        public static final int DEFAULT_CODE = 0 ;

        public final WeakReference<FragmentActivity> activityRef;

        public AuthClient(FragmentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
            FragmentActivity activity = this.activityRef.get();
            if (activity == null) {
                handler.cancel();
                return;
            }
            if (activity instanceof ThinkActivity) {
                if (((ThinkActivity) activity).isPaused) {
                    handler.cancel();
                    return;
                }
            }

            View dialogView = View.inflate(activity, R.layout.dialog_http_auth, null);
            TextView textView = dialogView.findViewById(R.id.tv_host);
            // Hides the host row for a null or empty host rather than showing a blank label.
            if (!TextUtils.isEmpty(host)) {
                textView.setText(host);
            } else {
                textView.setVisibility(View.GONE);
            }

            EditText userText = dialogView.findViewById(R.id.et_username);
            EditText passwordText = dialogView.findViewById(R.id.et_password);
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.sign_in);
            dialogBuilder.customView = dialogView;
            dialogBuilder.setPositiveButton(R.string.sign_in, new HttpAuthDialogClickListener(handler, userText, passwordText));
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogActionListener(handler, 6));
            Dialog dialog = dialogBuilder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
        }

    }

}
