/*
 * Walks the app's start paths under Robolectric: launcher, first-run init screen, and MainActivity
 * with its three tabs. It also covers later launches going straight to MainActivity, a widget
 * launch that shows the agreement first, the permission dialog when all-files access is refused,
 * and the install referrer stored at first start. grantAllFilesAccess prepares storage access for
 * most tests and restarts the remote config when an earlier test left it not ready. Time is moved
 * on with ShadowLooper.idleMainLooper, so delayed steps such as the landing hand-off and the init
 * progress run without real waiting.
 */
package fileexplorer.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import clean.lib.common.ScreenDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.dialog.LandingActivity2;
import app.explorer.network.RootsFragment;
import app.home.HomeFragment;
import app.main.AppPrefs;
import app.push2.SecondaryDelegateProvider;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigHelper;
import clean.lib.application.ApplicationDelegateManager;
import clean.lib.main.ui.activity.AgreementActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

/** The start: launcher, first-run init screen, main screen with its tabs and roots menu. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void firstRunGoesThroughInitEngineToMainTabs() {
        // Access must be granted before any screen is built, because the landing screen's route
        // depends on it.
        grantAllFilesAccess();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class);
        Activity landing = Robolectric.buildActivity(LandingActivity.class, launch)
                .create().start().postCreate(null).resume().get();
        // Five seconds of looper time let the landing screen's delayed hand-off run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(InitEngineActivity.class.getName(), next.getComponent().getClassName());

        InitEngineActivity init = Robolectric.buildActivity(InitEngineActivity.class, next)
                .create().start().postCreate(null).resume().get();
        // The start button answers once the init steps and the progress are done.
        init.findViewById(R.id.btn_start).performClick();
        // Before the looper moves on, the button starts nothing.
        assertNull(Shadows.shadowOf(init).getNextStartedActivity());
        // Twenty seconds of looper time are enough for the init steps and the progress to finish.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        init.findViewById(R.id.btn_start).performClick();
        Intent main = Shadows.shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(init.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main)
                .create().start().postCreate(null).resume().get();
        View decor = activity.getWindow().getDecorView();
        // The window is laid out before the tabs and fragments are read.
        ScreenDriver.layOut(decor);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TabLayout tabs = activity.findViewById(R.id.tl_tabs);
        assertEquals(3, tabs.getTabCount());
        // The labels are compared as literal text, in tab order.
        String[] titles = {"File", "Clean", "Network"};
        for (int i = 0; i < 3; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
            assertEquals(titles[i], title.getText().toString());
        }
        // The fragment in container_directory holds the tabs, and its first child fragment must be
        // the home page.
        Fragment tabsFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
        assertTrue(tabsFragment.getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_roots) instanceof RootsFragment);
        assertNotNull(activity.findViewById(R.id.rl_settings));
    }

    @Test
    public void laterLaunchesSkipTheInitEngine() {
        grantAllFilesAccess();
        // Two launches in one test: the first must go to InitEngineActivity and the second to
        // MainActivity, so the second relies on what the first run left behind.
        for (String expected : new String[]{InitEngineActivity.class.getName(), MainActivity.class.getName()}) {
            Activity landing = Robolectric.buildActivity(LandingActivity.class).create().start()
                    .postCreate(null).resume().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(expected, Shadows.shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewUserOpeningFromTheWidgetAgreesFirstThenGoesOn() {
        grantAllFilesAccess();
        // The widget's intent has the action jump_feature and from_ui set to WidgetStorageUsage.
        Intent widget = new Intent(RuntimeEnvironment.getApplication(), LandingActivity2.class)
                .setAction("jump_feature").putExtra("from_ui", "WidgetStorageUsage");
        // Only create runs, because the agreement must be started from creation alone.
        Activity landing = Robolectric.buildActivity(LandingActivity2.class, widget).create().get();
        Intent agreement = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());

        AgreementActivity agree = Robolectric.buildActivity(AgreementActivity.class, agreement)
                .create().start().postCreate(null).resume().get();
        agree.findViewById(R.id.btn_agree).performClick();
        assertTrue(agree.isFinishing());
        Intent next = Shadows.shadowOf(agree).getNextStartedActivity();
        // The intent the agreement starts is handed back to LandingActivity2, which decides again.
        Activity landingAgain = Robolectric.buildActivity(LandingActivity2.class, next)
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // This path must end in the InitEngineActivity of clean.lib.main.ui.activity, not the one
        // in this package.
        assertEquals(clean.lib.main.ui.activity.InitEngineActivity.class.getName(),
                Shadows.shadowOf(landingAgain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStorageAccessTheMainScreenAsksForAPermissionTheAppDeclares() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        // The uid comes from ApplicationInfo, and the package manager maps it to this package so
        // the app-op check finds it.
        int uid = app.getApplicationInfo().uid;
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        // MODE_ERRORED records all-files access as refused.
        Shadows.shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ShadowLooper.idleMainLooper();
        // The dialog is found by the tag MainActivity exposes.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.PermissionDialog.TAG);
        dialog.getDialog().findViewById(R.id.btn_grant).performClick();
        // The settings screen is started for a result, so it is read from the for-result record.
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The all-files access screen can only turn on a permission the manifest declares.
        assertTrue(java.util.List.of(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE));
    }

    @Test
    public void aFreshInstallStoresTheReferrerTheStoreAnswers() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The property is cleared in the finally block so that no later test sees it.
        System.setProperty("installreferrer.referrer", "utm_source=google-play&utm_medium=organic");
        try {
            // Storing 0 under VersionCode makes the start below count as a fresh install.
            AppPrefs.mainPrefs.putInt(app, 0, "VersionCode");
            // Runs the application's start again on the existing application, so the referrer step
            // happens inside this test.
            MainApplication.performOnCreate((MainApplication) app);
            ShadowLooper.idleMainLooper();
            assertEquals("utm_source=google-play&utm_medium=organic",
                    app.getSharedPreferences("app_remote_config", 0).getString("install_referrer", null));
        } finally {
            System.clearProperty("installreferrer.referrer");
        }
    }

    /**
     * The user has granted all-files access (the device has its shared storage). The remote config
     * starts once per JVM while each test boots the Application anew: a start whose ready callback
     * an earlier test's main looper dropped is made again, as in a fresh process.
     */
    public static void grantAllFilesAccess() {
        // Not ready means the ready callback of the last init never arrived. Both statics are
        // cleared so that getInstance builds a new RemoteConfig and init runs again.
        if (!RemoteConfig.getInstance().ready) {
            RemoteConfigHelper.remoteConfig = null;
            RemoteConfig.instance = null;
            RemoteConfig.getInstance().init(new SecondaryDelegateProvider(ApplicationDelegateManager.instance));
        }
        // Maps the uid to the package, adds an external storage dir and sets the
        // MANAGE_EXTERNAL_STORAGE app-op to allowed for it.
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        int uid = app.getApplicationInfo().uid;
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        Shadows.shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
    }
}
