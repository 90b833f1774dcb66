/*
 * Builds the app-lock advanced-settings screen as a list with one or two operation items. A
 * break-in alert item is added only when a front-facing camera is found, and a disguise item is
 * always added. onCreate creates a PermissionRequester and registers its receiver, and onDestroy
 * unregisters it. Between those calls the click listener asks it whether the camera permission is
 * held. A click on item id 1 or 2 reads the "app_lock" preferences to pick either a guide activity
 * or the feature's own activity, then starts it through startActivityLogged.
 */
package applock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.core.CrashReporter;
import app.core.Logger2;
import app.lock.BreakInManager;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;
import clean.lib.applock.ui.activity.BriroRiaActivity;
import clean.lib.applock.ui.activity.BriroRiaGuideActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.torvetor.TorveTor;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import app.base.FragmentBase;

import permission.PermissionRequester;

public class AppLockAdvancedFragment extends FragmentBase
{
    /**
     * Required permissions for displaying break-in alerts
     */
    public final String[] requiredPermissions =
            new String[]{Manifest.permission.CAMERA};
    /**
     * Created in onCreate, so it exists before any view or click handler needs it. Its receiver
     * stays registered from onCreate until onDestroy.
     */
    public PermissionRequester breakInAlertItem;

    /**
     * One listener instance serves both items and tells them apart by item id rather than by list
     * position.
     */
    public final AdvancedItemListener itemClickListener = new AdvancedItemListener();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        breakInAlertItem = new PermissionRequester(getContext(), R.string.title_break_in_alerts);
        // Registration is paired with unregisterReceiver in onDestroy. Skipping either side would
        // leave a receiver registered or unregister one that never was.
        breakInAlertItem.registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_applock_advanced, container, false);
        final ArrayList<ThinkItemView> items = new ArrayList<>();
        // The manager is used here only for its context's package manager and its shared logger.
        final BreakInManager breakInManager = BreakInManager.getInstance(getContext());
        final Logger2 breakInLog = BreakInManager.logger;
        // The break-in alert item is only offered on devices with a front camera
        boolean hasCamera;
        try {
            // If the feature check fails or throws, the per-camera scan below is skipped and
            // hasFrontCamera stays false.
            hasCamera = breakInManager.context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
        } catch (Exception e) {
            breakInLog.error("Exception", e);
            hasCamera = false;
        }
        boolean hasFrontCamera = false;
        if (hasCamera) {
            try {
                // One CameraInfo is reused, and getCameraInfo overwrites it for each camera index.
                Camera.CameraInfo info = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    // The loop stops at the first front-facing camera. For example, with cameras
                    // [back, front, back] it returns after index 1.
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        hasFrontCamera = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // If the Camera API throws, the error is logged and reported, and no true value
                // was set before the throw, so the break-in item is left out.
                breakInLog.error("Exception", e);
                CrashReporter.getInstance().recordError(e);
            }
        }
        if (hasFrontCamera) {
            // Uses id 1, the id that AdvancedItemListener handles as the break-in alert item.
            OperationItemView item = new OperationItemView(getContext(),
                    1,
                    getString(R.string.item_text_applock_break_in_alert));
            item.setComment(getString(R.string.item_comment_applock_break_in_alert));
            item.setBigIcon(R.drawable.ic_vector_camera);
            item.setThinkItemClickListener(itemClickListener);
            items.add(item);
        }
        // The disguise item (id 2) is always added, so the list holds one or two items, with the
        // break-in item first when it is present.
        OperationItemView item = new OperationItemView(getContext(), 2,
                getString(R.string.item_text_applock_disguise));
        item.setComment(getString(R.string.item_comment_applock_disguise));
        item.setBigIcon(R.drawable.ic_vector_disguise);
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);
        BaseListAdapter adapter = new BaseListAdapter(items);
        adapter.dividerEnabled = false;
        TorveTor torveTor = view.findViewById(R.id.tl_advanced);
        torveTor.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Unregistered before super.onDestroy, while the fragment and its context are still
        // usable.
        breakInAlertItem.unregisterReceiver();
        super.onDestroy();
    }

    /** Logs the call for SafeDK, then starts the activity; a null intent is ignored. */
    public static void startActivityLogged(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // The SafeDK log line is written even when the intent is null and nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * A non-static inner class, so each click reads the current activity, context and
     * breakInAlertItem of this fragment.
     */
    private class AdvancedItemListener implements ThinkItemView.OnItemClickListener
    {
        @Override
        public void onItemClick(final int position, final int itemId)
        {
            // getActivity returns null once the fragment is detached, so each branch returns early
            // without starting anything.
            FragmentActivity activity = AppLockAdvancedFragment.this.getActivity();
            if (itemId == 1) {
                if (activity == null) {
                    return;
                }
                Intent intent;
                // Mode 0 is MODE_PRIVATE. As a worked case, with the guide flag true, alerts
                // enabled and the camera permission missing, the guide activity opens. With the
                // guide flag false, the guide opens whatever the other values are. The second
                // getSharedPreferences call in the condition just reads the same file again.
                SharedPreferences settings = AppLockAdvancedFragment.this.getContext().getSharedPreferences("app_lock", 0);
                // After the guide was shown, the list opens unless alerts are enabled without the permission
                if ((settings != null && settings.getBoolean("has_shown_break_in_alert_permission_guide", false))
                        && ((settings = AppLockAdvancedFragment.this.getContext().getSharedPreferences
                        ("app_lock", 0)) == null
                        || !settings.getBoolean("break_in_alert_enabled", false)
                        || AppLockAdvancedFragment.this.breakInAlertItem.hasPermissions(requiredPermissions))) {
                    intent = new Intent(activity, BreakInAlertListActivity.class);
                } else {
                    intent = new Intent(activity, BreakInAlertPermissionGuideActivity.class);
                }
                startActivityLogged(activity, intent);
            } else if (itemId == 2) {
                if (activity == null) {
                    return;
                }
                Intent intent;
                // The disguise guide is shown until "shown_disguise_lock_guide" becomes true. A
                // missing preferences object is treated as the guide never having been shown.
                SharedPreferences settings = activity.getSharedPreferences("app_lock", 0);
                if (settings == null ||
                        !settings.getBoolean("shown_disguise_lock_guide", false)) {
                    intent = new Intent(activity,
                            BriroRiaGuideActivity.class);
                    // Tells the guide activity to go on to the disguise lock once it is done, so
                    // the first visit still reaches the feature.
                    intent.putExtra("should_open_disguise_lock_after_done", true);
                } else {
                    intent = new Intent(activity, BriroRiaActivity.class);
                }
                startActivityLogged(activity, intent);
            }
        }
    }
}
