/*
 * Handles dialog button clicks for several screens through one DialogInterface.OnClickListener,
 * choosing the branch by the action given to the constructor. Each branch casts target and payload
 * to the types it expects. The branches copy a string to the clipboard, deny a geolocation
 * request, or open the document tree picker, and any other action is passed on to
 * TrackSelectionDialogBuilder.
 */
package app.ui.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.GeolocationPermissions;
import android.widget.Toast;

import app.util3.StorageManager;
import app.util.DeviceUtils;

import clean.lib.ads.AdsDebugActivity;

import com.safedk.android.utils.Logger;

import fileexplorer.model.RootInfo;

import io.bidmachine.media3.ui.TrackSelectionDialogBuilder;
import io.bidmachine.media3.ui.TrackSelectionView;

/**
 * Centralized click handler for OnClickListener
 *
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    /**
     * Second object for the branch, cast per action: a String, a RootInfo or a TrackSelectionView.
     */
    public final Object payload;

    public DialogClickHandler(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        switch (action) {
            case 0:
                AdsDebugActivity.TcStringDialog cotx = (AdsDebugActivity.TcStringDialog) target;
                String tcString = (String) payload;
                // Copies the payload string under the clip label "TCString" and confirms with a
                // short toast.
                DeviceUtils.copyToClipboard(cotx.getContext(), "TCString", tcString);
                Toast.makeText(cotx.getContext(), "Copied", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                GeolocationPermissions.Callback cb = (GeolocationPermissions.Callback) target;
                String origin = (String) payload;
                // Denies location to the origin; the second false tells WebView not to retain that
                // decision.
                cb.invoke(origin, false, false);
                break;
            case 2:
                Activity activity = (Activity) target;
                RootInfo root = (RootInfo) payload;
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // Restricts resolution to that one package; if it is not installed, the start
                // throws ActivityNotFoundException, which is caught below.
                intent.setPackage("com.android.documentsui");
                try {
                    safedk_Activity_startActivityForResult(activity, intent, 4010);
                    // Set only after the start succeeds, so a failed launch leaves the earlier
                    // pendingRoot; the picker's result returns with request code 4010.
                    StorageManager.pendingRoot = root;
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            default:
                // Forwards the builder, the track view, the dialog and the clicked button index
                // unchanged.
                TrackSelectionDialogBuilder.nvJULBLc((TrackSelectionDialogBuilder) target,
                        (TrackSelectionView) payload, di, i);
                break;
        }

    }

    /**
     * Logs a fixed line, then starts the intent for a result; a null intent returns without
     * starting anything.
     */
    public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
