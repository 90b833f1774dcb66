/*
 * Tests the storage usage widget. The shadow widget manager places the widget, and its text,
 * buttons and progress bar are read back, with the bar's share set through ShadowStatFs. The clean
 * button's launch is followed through the landing screen and the main screen to the junk scan. The
 * pin flow starts from WidgetFunctionActivity, and a TrackHandler that keeps event names records
 * its analytics. That handler is registered only inside the pin test and is taken off again in
 * @After, so later tests do not feed it events.
 */
package clean.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import analytics.Analytics;
import app.dialog.LandingActivity2;
import app.tracking.TrackHandler;
import app.tracking.AdRevenueData;
import app.tracking.PurchaseInfo;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.widget.activity.WidgetFunctionActivity;
import clean.lib.widget.provider.StorageUsageWidgetProvider;
import clean.lib.widget.receiver.AddWidgetBroadcastReceiver;

import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.filemanager.ds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageUsageWidgetTest {

    @Test
    public void placedWidgetShowsStorageUseAndCleanButton() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget inflates the given layout for the provider and returns the new widget id
        // used to fetch its view.
        int id = shadowOf(manager).createWidget(StorageUsageWidgetProvider.class,
                R.layout.keep_widget_storage_usage);
        View view = shadowOf(manager).getViewFor(id);
        String usage = ((TextView) view.findViewById(R.id.tv_storage_usage)).getText().toString();
        // Accepts text such as "12.5G / 64 G": a number and unit letter, " / ", then a number with
        // an optional space before its unit.
        assertTrue(usage, usage.matches("[0-9.,]+[BKMGTPE] / [0-9.,]+ ?[BKMGTPE]"));
        assertEquals(context.getString(R.string.storage),
                ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(context.getString(R.string.clean),
                ((TextView) view.findViewById(R.id.btn_clean)).getText().toString());

        // Clean opens the landing screen, which hands the junk clean on to the main screen.
        StartFlowTest.grantAllFilesAccess();
        view.findViewById(R.id.btn_clean).performClick();
        // The widget's click is sent through the application context, so the started intent is
        // read from the application shadow, not from an activity.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LandingActivity2 landing = Robolectric.buildActivity(LandingActivity2.class, launch)
                .create().start().postCreate(null).resume().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(landing).getNextStartedActivity())
                .create().start().postCreate(null).resume().get();
        // Gives the main screen one simulated second to start the junk scan.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PrepareScanJunkActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBarIsFilledToTheShareOfStorageUsed() {
        // 75 free blocks out of 100 leaves 25 used, so the bar is a quarter full.
        Bitmap bitmap = widgetBar(75);
        // 25 % used: the first quarter is green, the rest is empty.
        assertEquals(0xFF4CAF50, bitmap.getPixel(bitmap.getWidth() / 5, bitmap.getHeight() / 2));
        // Halfway across (50 %) is past the fill, so the pixel is fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNearlyFullStorageShowsTheRedBar() {
        // 10 free of 100 means 90 % used, so even the middle pixel lies in the fill and has to be
        // red.
        Bitmap bitmap = widgetBar(10);
        assertEquals(0xFFF44336, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /** The storage widget's bar, drawn for a data partition of 100 blocks with the given free ones. */
    private static Bitmap widgetBar(int freeBlocks) {
        // Arguments are the path, total blocks, free blocks and available blocks; free and
        // available are set to the same number.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, freeBlocks, freeBlocks);
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(StorageUsageWidgetProvider.class,
                R.layout.keep_widget_storage_usage);
        ImageView bar = shadowOf(manager).getViewFor(id).findViewById(R.id.progress_bar);
        // The bar is a bitmap drawn by the widget, so the cast assumes a BitmapDrawable and the
        // tests read single pixels from it.
        return ((BitmapDrawable) bar.getDrawable()).getBitmap();
    }

    private final List<String> events = new ArrayList<>();
    /**
     * Records only the event names; every other callback does nothing.
     */
    private final TrackHandler recorder = new TrackHandler() {
        @Override public void init(Application application) {}
        @Override public void onResume() {}
        @Override public void trackEvent(String eventName, HashMap params) {
            events.add(eventName);
        }
        @Override public void trackScreen(String screenName) {}
        @Override public void setUserProperties(ArrayList types) {}
        @Override public void trackAdRevenue(AdRevenueData adRevenueData) {}
        @Override public void trackPurchase(PurchaseInfo purchaseInfo) {}
        @Override public void onAdClick() {}
    };

    @After
    public void unregister() {
        Analytics.getInstance().eventHandlers.remove(recorder);
    }

    @Test
    public void addingTheWidgetPinsItAndTheLauncherConfirmsToTheReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Without pin support switched on, the shadow manager would not accept the pin request.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        Analytics.getInstance().eventHandlers.add(recorder);
        // Runs pending main-looper work after the recorder is added and before the activity is
        // built.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WidgetFunctionActivity activity = Robolectric.buildActivity(WidgetFunctionActivity.class)
                .create().start().postCreate(null).resume().get();
        assertEquals("Other ways to add it", ((TextView) activity.findViewById(R.id.btn_more)).getText().toString());
        assertEquals("Add the storage widget",
                ((TextView) activity.findViewById(R.id.btn_add_clean_widget)).getText().toString());
        activity.findViewById(R.id.btn_add_clean_widget).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Exactly one widget of this provider exists after the click, the one that was pinned.
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(context, StorageUsageWidgetProvider.class)).length);
        // The first broadcast sent is the confirmation, addressed to AddWidgetBroadcastReceiver.
        Intent confirmed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(AddWidgetBroadcastReceiver.class.getName(), confirmed.getComponent().getClassName());
        // The recorded names are the failure message, so a miss shows which events did arrive.
        assertTrue(events.toString(), events.contains("inapp_add_storage_usage_widget_success"));
    }
}
