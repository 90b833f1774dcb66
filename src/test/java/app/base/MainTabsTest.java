package app.base;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.settings.SettingsTest;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.filemanager.ds.R;

/** The Clean and Network tabs' entries open their features. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static MainActivity tab(int index) {
        StartFlowTest.grantAllFilesAccess();
        MainActivity main = SettingsTest.open(MainActivity.class, null);
        ((ViewPager2) main.findViewById(R.id.vp_content)).setCurrentItem(index, false);
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    private static String opened(MainActivity main, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        return next == null || next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
    }

    @Test
    public void cleanButtonAndNetworkFeaturesOpenTheirScreens() {
        MainActivity main = tab(1);
        assertEquals(PrepareScanJunkActivity.class.getName(), opened(main, main.findViewById(R.id.primary_button)));
        main = tab(2);
        assertEquals(PrepareNetworkSpeedTestActivity.class.getName(),
                opened(main, SettingsTest.row(main, "Network speed test")));
    }
}
