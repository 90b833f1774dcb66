/*
 * Drives the antivirus screens end to end under Robolectric against a local threat-list server
 * that the tests fill with flagged package names or file MD5 hashes. Before each test the
 * singletons that keep an Application are reset and the server's URL goes into system properties;
 * after it the server stops and the remote config caches are emptied. Helpers install user apps
 * backed by real APK files, serve remote config values, and walk from the antivirus route through
 * the prepare and engine-ready screens to a finished scan. Each test then acts on rows, dialogs,
 * popups, notifications or broadcasts and checks the screens, the ignore store or the preferences.
 */
package clean.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fileexplorer.activity.StartFlowTest;

import antivirus.report.AntivirusIgnoreStore;
import app.antivirus.ignorelist.ThreatSection;
import app.base.FeatureJumpRouter;
import clean.lib.antivirus.model.AppVirusRiskThreatData;
import model.IgnoreItem;
import antivirus.report.AppInstallReceiver;
import app.scan2.ScanPreferenceHelper;
import app.scan2.VirusScanManager;
import app.task.AppInstallMonitor;
import java.lang.reflect.Field;
import app.antivirus.db.AntivirusDatabase;
import clean.lib.common.avengine.model.ScanResult;
import fileexplorer.filemanager.ds.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import avservers.ThreatListServer;
import app.dispatch2.NotificationReminder;
import app.frc.RemoteConfigClient;
import app.remoteconfig.RemoteConfigHelper;
import android.app.Notification;
import android.app.NotificationManager;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {
    /**
     * Started fresh in every test, so threats added by one test never reach another.
     */
    ThreatListServer server;

    @Before
    public void startServer() throws Exception {
        // The stores keep the Application of the test that made them: each test starts anew.
        AntivirusIgnoreStore.instance = null;
        AntivirusDatabase.instance = null;
        // ScanPreferenceHelper's instance field is not reachable directly, so reflection opens it;
        // set(null, null) clears a static field because a static field takes no target object.
        Field helper = ScanPreferenceHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        VirusScanManager.instance = null;
        NotificationReminder.instance = null;
        // The install monitor is static too: only this Application's antivirus callback stays.
        AppInstallReceiver own = null;
        // Leaves own as the last AppInstallReceiver in the callback list's order; every earlier
        // one belongs to a previous test's Application.
        for (AppInstallMonitor.PermissionCallback callback : AppInstallMonitor.getInstance().callbacks) {
            if (callback instanceof AppInstallReceiver) {
                own = (AppInstallReceiver) callback;
            }
        }
        // The lambda below needs an effectively final variable, and own is reassigned inside the
        // loop.
        final AppInstallReceiver last = own;
        // After this, one install or replace broadcast reaches exactly one antivirus callback, so
        // a prompt or a counter is not applied twice.
        AppInstallMonitor.getInstance().callbacks.removeIf(c -> c instanceof AppInstallReceiver && c != last);
        server = new ThreatListServer();
        // start returns the base URL the server answers on; the cloud scan gets the same server
        // under its /cloudscan path.
        String url = server.start(0);
        System.setProperty("cloudscan.url", url + "/cloudscan");
        System.setProperty("antivirus.server.url", url);
    }

    /**
     * RemoteConfigClient is a process-wide singleton, so a value served by one test would
     * otherwise stay fetched and activated in the next.
     */
    @After
    public void stopServer() {
        server.stop();
        RemoteConfigClient.getInstance().fetchedCache.put(null);
        RemoteConfigClient.getInstance().activatedCache.put(null);
    }

    /** The config server (its stand-in) serves the value, which the app activates on a refresh. */
    static void serveRemoteConfig(String key, String value) throws Exception {
        // Placing the container in the fetched cache lets fetchAndActivate find the value without
        // a network fetch.
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(new JSONObject().put(key, value), 1));
        StartFlowTest.grantAllFilesAccess();
        RemoteConfigHelper.fetchAndActivate();
        // One second of main-looper time lets the activation's posted work finish before the
        // caller reads the flag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Installs a user app whose APK is a file of the given bytes. */
    static void installApp(String packageName, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file's bytes are what a scan reads for this app, so two apps with different content
        // get different hashes.
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes("UTF-8"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Both source paths point at the written file, so any code reading the app's APK through
        // either field gets these bytes.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.name = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Gives up silently after 150 rounds, each advancing the main looper 200 ms and sleeping 50 ms
     * for background threads: at most 30 s of looper time and about 7.5 s of real time. Callers
     * therefore assert after it, so a timeout shows up as a failed assertion.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * From the antivirus route through the engine screen's scan button and its choice dialog (the
     * deep or the normal scan) to the scan screen, shown until its result list is filled.
     */
    static AntivirusMainActivity scanFromTheAntivirusRoute(boolean deep) throws Exception {
        // Robolectric records a started activity without launching it, so each screen on the route
        // is read from its starter's shadow and built by hand.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host,
                new Intent("jump_feature").putExtra("to_feature", "antivirus"));
        Intent prepareIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(PrepareScanVirusActivity.class.getName(), prepareIntent.getComponent().getClassName());
        StartFlowTest.grantAllFilesAccess();
        // Granting all-files access before building the prepare screen lets its start proceed to
        // the scan flow.
        PrepareScanVirusActivity prepare = Robolectric.buildActivity(PrepareScanVirusActivity.class, prepareIntent)
                .create().start().postCreate(null).resume().get();
        // Nine seconds of main-looper time let the prepare screen's posted work run until it
        // starts the engine-ready screen, which the next line reads.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        Intent readyIntent = shadowOf(prepare).getNextStartedActivity();
        assertEquals(AntivirusEngineReadyActivity.class.getName(), readyIntent.getComponent().getClassName());
        AntivirusEngineReadyActivity ready = Robolectric.buildActivity(AntivirusEngineReadyActivity.class, readyIntent)
                .create().start().postCreate(null).resume().get();
        // The confirm button reading scan shows the engine is ready; its click opens the choice
        // dialog read below.
        assertEquals(ready.getString(R.string.scan), ((Button) ready.findViewById(R.id.btn_confirm)).getText().toString());
        ready.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Until a deep scan has run, the dialog offers it as its first choice.
        Button choice = ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(deep ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        // A deep scan is the positive button labelled deep_scan, a normal one the negative button
        // labelled normal_scan; the label check catches a swapped dialog.
        assertEquals(ready.getString(deep ? R.string.deep_scan : R.string.normal_scan), choice.getText().toString());
        choice.performClick();
        ShadowLooper.idleMainLooper();
        Intent scanIntent = shadowOf(ready).getNextStartedActivity();
        assertEquals(AntivirusMainActivity.class.getName(), scanIntent.getComponent().getClassName());

        // setup runs create, start, postCreate, resume and visible, so the scan begins as on a
        // device; the wait returns once the adapter holds at least one item.
        AntivirusMainActivity scan = Robolectric.buildActivity(AntivirusMainActivity.class, scanIntent).setup().get();
        waitFor(() -> scan.threatAdapter.getItemCount() > 0);
        return scan;
    }

    /** The list row on screen whose title is the given one, or null. */
    static View row(Activity activity, int listId, int titleId, String title) {
        // The idle lets pending adapter and layout updates reach the list first. Only rows
        // currently laid out as children are searched, and rows without the title view are
        // skipped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The app is added to the ignore list from its row's menu, which leaves the scan safe; the
     * ignore list shows its row, whose Remove takes it off the list.
     */
    @Test
    public void aListedAppIsReportedIgnoredAndShownInTheIgnoreList() throws Exception {
        installApp("com.example.evil", "evil bytes");
        installApp("com.example.good", "good bytes");
        server.addThreat("com.example.evil", "Android.Trojan.Agent");
        AntivirusMainActivity scan = scanFromTheAntivirusRoute(false);
        // The first adapter item is the threat section; only the flagged app is in it, the clean
        // one is not.
        List<?> risks = ((ThreatSection) scan.threatAdapter.items.get(0)).items;
        assertEquals(1, risks.size());
        AppVirusRiskThreatData evil = (AppVirusRiskThreatData) risks.get(0);
        assertEquals("com.example.evil", evil.getPackageName());
        assertEquals("Android.Trojan.Agent", evil.virusName);

        // The row is found by its virus name in the subtitle; its more button opens a popup menu.
        row(scan, R.id.rv_threats, R.id.tv_sub_details, "Android.Trojan.Agent").findViewById(R.id.iv_more).performClick();
        // The popup's entry is found by its text and its parent is clicked, since the parent view
        // carries the click handler.
        ArrayList<View> entries = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(entries, scan.getString(R.string.text_add_to_ignore_list), View.FIND_VIEWS_WITH_TEXT);
        ((View) entries.get(0).getParent()).performClick();
        // Adding to the ignore list runs asynchronously, so the test waits until the store holds
        // the app before reading the state text.
        waitFor(() -> !AntivirusIgnoreStore.getInstance(scan).getIgnoredApps().isEmpty());
        // With no threat left the state reads safe and the threat count is no longer shown.
        assertEquals(scan.getString(R.string.text_threat_safe), scan.threatStateText.getText().toString());
        assertEquals(View.GONE, scan.threatsDetailsText.getVisibility());
        // Then the result page says the threats are resolved.
        waitFor(() -> scan.resultMessageText.isShown());
        assertTrue(scan.resultMessageText.isShown());
        assertEquals(scan.getString(R.string.text_threats_resolved), scan.resultMessageText.getText().toString());
        // A positive height shows the message was really laid out, not only marked visible.
        assertTrue(scan.resultMessageText.getHeight() > 0);

        AntivirusIgnoreListMainActivity ignoreList = Robolectric.buildActivity(AntivirusIgnoreListMainActivity.class,
                new Intent(scan, AntivirusIgnoreListMainActivity.class)).setup().get();
        waitFor(() -> ignoreList.adapter.getItemCount() > 0);
        // The count text reflects the single ignored app.
        assertEquals("1", ignoreList.countView.getText().toString());
        assertFalse(ignoreList.findViewById(R.id.tv_empty_msg).isShown());
        // Clicking the row's btn_add takes the app off the list; the list, the store and the empty
        // message all reflect it afterwards.
        row(ignoreList, R.id.rv_apps, R.id.tv_label, "com.example.evil").findViewById(R.id.btn_add).performClick();
        waitFor(() -> ignoreList.adapter.getItemCount() == 0);
        assertTrue(AntivirusIgnoreStore.getInstance(scan).getIgnoredApps().isEmpty());
        assertTrue(ignoreList.findViewById(R.id.tv_empty_msg).isShown());
    }

    /** The deep scan also checks the storage's files: a listed APK file is a threat that its row's Remove deletes. */
    @Test
    public void theDeepScanFindsAListedFileThatItsRowRemoves() throws Exception {
        installApp("com.example.good", "good bytes");
        // Robolectric's external storage directory is a temporary folder, and mkdirs creates
        // Download inside it, which the write needs.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/bad.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("bad bytes".getBytes("UTF-8"));
        }
        // The server lists the file by its content MD5 as 32 lowercase hex digits. BigInteger with
        // signum 1 reads the digest as positive, and %032x restores the leading zeros its hex form
        // drops: a digest whose first byte is 0x0f would otherwise print only 31 digits.
        server.addThreat(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("bad bytes".getBytes("UTF-8")))),
                "Android.Trojan.Dropper");
        AntivirusMainActivity scan = scanFromTheAntivirusRoute(true);

        // Only the deep scan reaches storage files; the row is found by the file name and its
        // action button opens a confirmation dialog.
        row(scan, R.id.rv_threats, R.id.tv_title, "bad.apk").findViewById(R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the file must be gone from disk and its row gone from the
        // list.
        ShadowLooper.idleMainLooper();
        assertFalse(apk.exists());
        assertNull(row(scan, R.id.rv_threats, R.id.tv_title, "bad.apk"));
    }

    @Test
    public void theSingleAppScanOfTheInstallPromptShowsTheVirus() throws Exception {
        installApp("com.example.evil", "evil bytes");
        server.addThreat("com.example.evil", "Android.Trojan.Agent");
        Bundle params = new Bundle();
        // This params key names one app; with it the router opens the single-app scan screen
        // instead of the prepare screen used by the full scan.
        params.putString("avsa://package_name", "com.example.evil");
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host, new Intent("jump_feature")
                .putExtra("to_feature", "antivirus").putExtra("params", params));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AntivirusAppsActivity.class.getName(), intent.getComponent().getClassName());

        AntivirusAppsActivity single = Robolectric.buildActivity(AntivirusAppsActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // Waiting for either outcome lets a wrong safe result end the wait early and fail at the
        // next assertion.
        waitFor(() -> single.virusDetectedView.getVisibility() == View.VISIBLE
                || single.safeView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, single.virusDetectedView.getVisibility());
        // The scan summary must sit inside the virus-detected view, so it shows together with the
        // detection.
        assertEquals(single.virusDetectedView, single.scanSummaryView.getParent());
        assertEquals(single.getString(R.string.text_add_to_ignore_list), ((TextView) single.findViewById(R.id.tv_add_ignore_list)).getText().toString());
    }

    /** The alert shows the detection; uninstall asks the system to remove the app, ignore lists it. */
    @Test
    public void theRealtimeAlertShowsTheVirusAndUninstallsOrIgnoresTheApp() throws Exception {
        installApp("com.example.evil", "evil bytes");
        // The result is built directly and passed as an extra, so this screen is tested without
        // the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeVirusDetectedActivity.class)
                .putExtra("realtime_scan_result", ScanResult.createAppResult(9, "com.example.evil", "0A1B", "Android.Trojan.Agent"));
        RealtimeVirusDetectedActivity uninstall = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        uninstall.findViewById(R.id.btn_uninstall).performClick();
        // Uninstall hands removal to the system through ACTION_DELETE with a package: URI, then
        // finishes the screen.
        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.evil", delete.getDataString());
        assertTrue(uninstall.isFinishing());

        // A second screen from the same intent tests the ignore path, since the first one has
        // finished.
        RealtimeVirusDetectedActivity alert = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        assertEquals("Android.Trojan.Agent", ((TextView) alert.findViewById(R.id.tv_state)).getText().toString());
        // tv_action adds the app to the ignore store; the wait covers the asynchronous write.
        alert.findViewById(R.id.tv_action).performClick();
        waitFor(() -> !AntivirusIgnoreStore.getInstance(alert).getIgnoredApps().isEmpty());
        assertEquals("com.example.evil",
                ((IgnoreItem) AntivirusIgnoreStore.getInstance(alert).getIgnoredApps().get(0)).packageName);
    }

    /**
     * With the install prompt switched on remotely, an app installed from outside the store is
     * offered a scan while the settings screen's realtime protection is on, and not while it is off.
     */
    @Test
    public void anAppInstalledFromOutsideTheStoreIsPromptedForAScanWhileRealtimeProtectionIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns on the remote flag that allows the install prompt at all.
        serveRemoteConfig("notify_IsPackageScanNotificationEnabled", "true");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AntivirusSettingsActivity settings = Robolectric.buildActivity(AntivirusSettingsActivity.class)
                .create().start().postCreate(null).resume().get();
        // The realtime protection row is looked up by id 1; each pass of the loop clicks its
        // toggle before installing one app.
        ThinkToggleItemView realtime = settings.findViewById(1);
        for (String packageName : new String[]{"com.example.first", "com.example.second"}) {
            // The first click switches realtime protection off and the second back on, as the
            // assertions show: the first install posts nothing, the second posts the prompt.
            realtime.toggleButton.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            installApp(packageName, packageName);
            // This installer name is what marks the app as installed from outside the store.
            app.getPackageManager().setInstallerPackageName(packageName, "com.android.packageinstaller");
            // The broadcast carries the app in a package: URI as the system sends it; the idle
            // runs the receivers.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName)));
            ShadowLooper.idleMainLooper();
            if (packageName.endsWith("first")) {
                // With protection off, no notification may exist under id 220906.
                assertNull(shadowOf(notifications).getNotification(220906));
            }
        }
        Notification prompt = shadowOf(notifications).getNotification(220906);
        // The prompt's intent uses the same feature and params key as the single-app scan test, so
        // tapping it opens that scan for the second app.
        Intent open = shadowOf(prompt.contentIntent).getSavedIntent();
        assertEquals("antivirus", open.getStringExtra("to_feature"));
        assertEquals("com.example.second", open.getBundleExtra("params").getString("avsa://package_name"));
    }

    /** An update of an app from outside the store is counted as not yet scanned; one from the store is not. */
    @Test
    public void updatedAppsFromOutsideTheStoreAreCountedForTheNextScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp("com.example.sideloaded", "a");
        installApp("com.example.fromstore", "b");
        app.getPackageManager().setInstallerPackageName("com.example.sideloaded", "com.android.packageinstaller");
        // The second app's installer is the store's, so its update must not be counted.
        app.getPackageManager().setInstallerPackageName("com.example.fromstore", "com.android.vending");
        for (String packageName : new String[]{"com.example.sideloaded", "com.example.fromstore"}) {
            // Both updates are broadcast; only the sideloaded one raises the count.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, android.net.Uri.parse("package:" + packageName)));
        }
        ShadowLooper.idleMainLooper();
        // Exactly one update is counted; the default 0 means nothing was stored at all.
        assertEquals(1, app.getSharedPreferences("antivirus", 0).getInt("upgraded_non_scanned_apps_count", 0));
    }
}
