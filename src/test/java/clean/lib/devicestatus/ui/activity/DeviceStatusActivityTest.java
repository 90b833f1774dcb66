package clean.lib.devicestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import clean.lib.devicestatus.ui.view.InfoCard;
import clean.lib.screencheck.ui.activity.ScreenCheckActivity;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusActivityTest {

    @Test
    public void theDeviceStatusJumpShowsTheDeviceAndItsScreenCardOpensTheScreenCheck() throws Exception {
        DeviceStatusActivity activity = FeatureJumps.open("device_status");
        assertEquals(Build.BRAND + " " + Build.MODEL, ((TextView) activity.findViewById(R.id.tv_device)).getText().toString());

        ((InfoCard) activity.findViewById(R.id.ic_screen)).actionButton.performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenCheckActivity.class.getName(), check.getComponent().getClassName());

        // The screen check: a palette colour fills the background.
        ScreenCheckActivity screen = FeatureJumps.start(check);
        ViewGroup palette = screen.findViewById(R.id.v_palette);
        palette.getChildAt(2).performClick();
        assertEquals(screen.getColor(R.color.blue), ((ColorDrawable) screen.backgroundView.getBackground()).getColor());
    }
}
