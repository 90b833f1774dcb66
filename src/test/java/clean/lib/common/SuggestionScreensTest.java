/*
 * Checks the suggestion screens. The battery suggestion must ask the system to exempt the app and
 * must close on its close button. The notification-binding screen must send the user to a guide,
 * stay open while access is missing, and finish once the listener setting names the app's service.
 * start builds an activity to resumed with looper idles around it, and dialogOf takes the dialog
 * of the first dialog fragment.
 */
package clean.lib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import clean.lib.common.ui.activity.BindNotificationDialogActivity;
import clean.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import com.velvotra.core.BackToFrontAppOpenAdController;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class SuggestionScreensTest {

    private static <T extends FragmentActivity> T start(Class<T> type) {
        // The idle before building runs work an earlier step left posted. The idle after lets the
        // dialog fragment show before the test looks for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static Dialog dialogOf(FragmentActivity activity) {
        // Returns the first DialogFragment's dialog; an activity with none fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return ((DialogFragment) fragment).getDialog();
        }
        throw new AssertionError("no dialog on " + activity);
    }

    @Test
    public void batterySuggestionAsksTheSystemToExemptTheApp() {
        SuggestIgnoreBatteryActivity activity = start(SuggestIgnoreBatteryActivity.class);
        dialogOf(activity).findViewById(R.id.btn_enable).performClick();
        // The request is started for a result, so it is read from the for-result queue, not from
        // getNextStartedActivity.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        // The request names this app by a package: URI.
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
    }

    @Test
    public void closingTheBatterySuggestionEndsTheScreen() {
        SuggestIgnoreBatteryActivity activity = start(SuggestIgnoreBatteryActivity.class);
        dialogOf(activity).findViewById(R.id.iv_close).performClick();
        // isFinishing is true once finish has been called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }

    @After
    public void forgetTheAppOpenSkip() {
        // Resets what the bind test stamps, so a later test starts from 0 as this one does.
        BackToFrontAppOpenAdController.getInstance().lastBackgroundTime = 0;
    }

    @Test
    public void bindNotificationSendsTheUserToTheGuideAndStaysOpenUntilAccessIsGranted() {
        // Reset first, so the check below can only see a time stamped by this tap.
        BackToFrontAppOpenAdController.getInstance().lastBackgroundTime = 0;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Kept as a controller so the test can pause and resume the activity, as the user leaving
        // and coming back would.
        ActivityController<BindNotificationDialogActivity> screen = Robolectric.buildActivity(
                BindNotificationDialogActivity.class).create().start().postCreate(null).resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BindNotificationDialogActivity activity = screen.get();
        ((AlertDialog) dialogOf(activity)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button must start some activity; which one is not checked.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Coming back from the guide within 30 s shows no app-open ad.
        assertTrue(SystemClock.elapsedRealtime() - BackToFrontAppOpenAdController.getInstance().lastBackgroundTime < 30000);

        // Back without the access: the dialog stays for another try.
        screen.pause().resume();
        // After this idle, the failure toast must be the latest toast and the activity still open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.toast_grant_permission_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Granted in the system settings: the screen closes.
        ((AlertDialog) dialogOf(activity)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Writes the secure setting that lists enabled notification listeners, naming this
        // package's listener service as package/class.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/notification.service.NotifyListenerService");
        // Resumed again with no idle, and the success toast and finish are asserted at once, so
        // both happen during the resume itself.
        screen.pause().resume();
        assertEquals(activity.getString(R.string.toast_grant_permission_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
