package clean.lib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import clean.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class SuggestionScreensTest {

    private static <T extends FragmentActivity> T start(Class<T> type) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static Dialog dialogOf(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return ((DialogFragment) fragment).getDialog();
        }
        throw new AssertionError("no dialog on " + activity);
    }

    @Test
    public void batterySuggestionAsksTheSystemToExemptTheApp() {
        SuggestIgnoreBatteryActivity activity = start(SuggestIgnoreBatteryActivity.class);
        dialogOf(activity).findViewById(R.id.btn_enable).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
    }

    @Test
    public void closingTheBatterySuggestionEndsTheScreen() {
        SuggestIgnoreBatteryActivity activity = start(SuggestIgnoreBatteryActivity.class);
        dialogOf(activity).findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
