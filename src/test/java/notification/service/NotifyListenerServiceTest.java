/*
 * Drives the notification cleaner end to end under Robolectric. The test opens the cleaner and its
 * guide, enables the feature, and posts a status bar notification to a freshly created listener
 * service. It then polls the DAO until the row is stored and polls until the service has gone
 * foreground. Next it opens the cleaner from the guide, cleans all, and checks the empty list, the
 * empty table, the result text and the result fragment. Last, it grants listener access and checks
 * that the settings screen lists the posting app by its label. Two @After methods reset the shared
 * ContextHolder and the cached listener list so later tests start from nothing.
 */
package notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import app.explorer.network.AppBackupTest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationManagerCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.notification.NotificationManageDao;
import app.toolbar2.ContextHolder;
import app.notification.cache.TelsaRaManager;
import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;
import clean.lib.applock.ui.activity.AppLockSetupTest;
import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import com.welvelix.common.ui.view.TitleBar;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class NotifyListenerServiceTest {

    /** The result page's toolbar card keeps the first application it sees in ContextHolder: later tests get their own. */
    @After
    public void forgetTheResultPageContext() {
        ContextHolder.instance = null;
    }

    @Test
    public void theCleanerShowsItsGuideTheListenerKeepsAPostedNotificationAndCleanAllClearsIt() throws Exception {
        // The feature is not yet enabled here, since enableTelsaRa runs only below, and the test
        // expects the cleaner's first started activity to be the guide.
        TelsaRaMainActivity main = FeatureJumps.open("notification_cleaner");
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(TelsaRaGuideActivity.class.getName(), guide.getComponent().getClassName());
        TelsaRaGuideActivity guideScreen = FeatureJumps.start(guide);
        assertEquals(guideScreen.getString(R.string.desc_notification_clean_guide), guideScreen.descriptionView.getText().toString());

        Context context = RuntimeEnvironment.getApplication();
        // Installs the package with the label "Shop" so that the settings screen at the end can
        // show that name for the notification's package.
        installLauncherApp(context, "com.example.shop", "Shop");
        // Enabled before the service connects and before the notification is posted, so the
        // listener is expected to keep it.
        TelsaRaManager.getInstance(context).enableTelsaRa();
        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        service.onListenerConnected();
        Notification shown = new Notification.Builder(context, "news")
                .setContentTitle("Sale").setContentText("Half price today").build();
        // Arguments in order: package and op package "com.example.shop", id 5, no tag, uid 10001,
        // pid 0, score 0, the built notification, the current user, and post time 1000 ms.
        service.onNotificationPosted(new StatusBarNotification("com.example.shop", "com.example.shop", 5,
                null, 10001, 0, 0, shown, Process.myUserHandle(), 1000L));

        NotificationManageDao dao = new NotificationManageDao(context);
        // The stored row is awaited by polling every 20 ms for up to 10 s; try-with-resources
        // closes each cursor before the next query.
        int count = 0;
        long until = System.currentTimeMillis() + 10_000;
        while (count == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            try (Cursor cursor = dao.queryNotifications()) {
                count = cursor.getCount();
            }
        }
        assertEquals(1, count);
        until = System.currentTimeMillis() + 10_000;
        // The foreground notification is awaited by idling the main looper in 100 ms steps, with
        // the same 10 s limit.
        while (shadowOf(service).getLastForegroundNotification() == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The cleaner lists the kept notification; "Clean all" removes it and shows that the
        // junk is cleaned.
        guideScreen.findViewById(R.id.btn_open_clean).performClick();
        // The cleaner is started from the intent the guide's open button fires.
        TelsaRaMainActivity cleaner = FeatureJumps.start(shadowOf(guideScreen).getNextStartedActivity());
        until = System.currentTimeMillis() + 10_000;
        // The cleaner's list fills from the stored rows, so the test waits for at least one item
        // before tapping "Clean all".
        while (cleaner.junkAdapter.getItemCount() == 0 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        cleaner.findViewById(R.id.btn_clean_all).performClick();
        until = System.currentTimeMillis() + 10_000;
        // The result layout is awaited as the sign that cleaning has finished; only then are the
        // list, the result text and the table checked.
        while (cleaner.cleanResultLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, cleaner.cleanResultLayout.getVisibility());
        assertEquals(cleaner.getString(R.string.text_junk_is_cleaned), cleaner.cleanResultTextView.getText().toString());
        assertEquals(0, cleaner.junkAdapter.getItemCount());
        try (Cursor cursor = dao.queryNotifications()) {
            assertEquals(0, cursor.getCount());
        }
        // The task result page follows in the list's place.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Idling the main looper for five seconds lets the delayed result page be placed into
        // R.id.main.
        assertNotNull(cleaner.getSupportFragmentManager().findFragmentById(R.id.main));

        // With the listener's access granted, the title bar's settings list the app that posted it.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotifyListenerService.class).flattenToString());
        // With the listener's flattened component name now written to the secure setting, the
        // reopened cleaner's first title bar menu item leads to the settings screen.
        main = FeatureJumps.open("notification_cleaner");
        ((TitleBar) main.findViewById(R.id.title_bar)).menuContainer.getChildAt(0).performClick();
        TelsaRaSettingActivity settings = FeatureJumps.start(shadowOf(main).getNextStartedActivity());
        // The adapter fills asynchronously; the decor view is then laid out so that the
        // RecyclerView has a child at index 0 to read.
        ScreenDriver.waitFor(() -> settings.appListAdapter.getItemCount() > 0);
        View root = settings.getWindow().getDecorView();
        ScreenDriver.layOut(root);
        TextView name = settings.appRecyclerView.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("Shop", name.getText().toString());
    }

    /**
     * NotificationManagerCompat keeps the last listener list it read and answers it while the setting is unset:
     * it reads the withdrawn access here, so later tests start with none.
     */
    @After
    public void withdrawTheListenerAccess() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
        NotificationManagerCompat.getEnabledListenerPackages(context);
    }

    /** An installed app with a launcher entry, as the notifying apps of a phone have. */
    private static void installLauncherApp(Context context, String packageName, String label) {
        shadowOf(context.getPackageManager()).installPackage(AppBackupTest.labelledApp(packageName, label));
        // The launcher entry is registered through a separate helper, in addition to the labelled
        // package the package manager already holds.
        AppLockSetupTest.installLauncherApp(packageName);
    }
}
