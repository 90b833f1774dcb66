/*
 * Robolectric tests of the permission manager screens. The first test installs two packages and
 * dangerous PermissionInfos into the shadow package manager, then opens
 * PermissionManagerMainActivity through FeatureJumpRouter. It checks the main layout, the apps
 * page, the labels page, and the AppPermissionsActivity started by tapping an app, including that
 * screen's filter dialog. Pages fill in asynchronously, so the test polls: it sleeps, idles the
 * main looper and lays out again until the needed view or data appears, for up to 100 tries. names
 * flattens expandable groups into "group:permission" strings so whole group contents compare as
 * lists. The second test checks that a special access row starts nothing when no settings screen
 * resolves.
 */
package clean.lib.permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clean.lib.common.ScreenDriver;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import app.base.FeatureJumpRouter;
import expandable.ExpandableGroup;
import app.clean.ui.DialogOptionClickListener;
import app.permission.InstalledAppScanner;
import clean.lib.permissionmanager.model.AppPermissionViewModel;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import clean.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppPermissionsActivityTest {

    /**
     * Each item becomes "groupTitle:permissionName", or "groupTitle:-" when the item has no info,
     * which is how an emptied group's placeholder row appears; every item must be an
     * AppPermissionViewModel or the cast throws.
     */
    private static List<String> names(List<? extends ExpandableGroup> groups) {
        List<String> names = new ArrayList<>();
        for (ExpandableGroup group : groups) {
            for (Object item : group.items) {
                AppPermissionViewModel model = (AppPermissionViewModel) item;
                names.add(group.title + ":" + (model.info == null ? "-" : model.info.name));
            }
        }
        return names;
    }

    @Test
    public void appScreenListsItsPermissionsAndFiltersTheGrantedOnes() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.camera";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Camera";
        app.requestedPermissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // The flags line up with the permissions by index, so only CAMERA, at index 1, is granted.
        app.requestedPermissionsFlags = new int[]{0, PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(app);
        // Every requested permission is registered as dangerous, which makes all three count as
        // sensitive.
        for (String name : app.requestedPermissions) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            packages.addPermissionInfo(info);
        }
        // A second app requesting one permission gives the apps page two rows to order.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.requestedPermissions = new String[]{Manifest.permission.READ_CONTACTS};
        packages.installPackage(notes);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);

        // Dropping the scanner's static instance makes the next screen create a fresh one that
        // sees this test's packages rather than one kept from an earlier test.
        InstalledAppScanner.instance = null;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host,
                new Intent("jump_feature").putExtra("to_feature", "permission_manager"));
        // The lifecycle is driven step by step, with postCreate called explicitly, instead of
        // setup().
        PermissionManagerMainActivity main = Robolectric.buildActivity(PermissionManagerMainActivity.class,
                shadowOf(host).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        View mainContent = main.findViewById(android.R.id.content);
        ScreenDriver.layOut(mainContent);
        // The tabs sit between the title bar and the pager, which fills the rest.
        assertEquals(main.titleBar.getBottom(), main.magicIndicator.getTop());
        assertEquals(main.magicIndicator.getBottom(), main.viewPager.getTop());
        assertEquals(mainContent.getHeight(), main.viewPager.getBottom());
        RecyclerView apps = null;
        // Up to 100 rounds of 20 ms, about two seconds: the sleep lets background work finish,
        // idling delivers its posted results, and the layout makes the pager build the page. If
        // the list never appears, apps stays null and the count check below fails.
        for (int i = 0; i < 100 && (apps == null || apps.getAdapter() == null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            ScreenDriver.layOut(mainContent);
            apps = mainContent.findViewById(R.id.rv_apps);
        }
        // The apps page lists the app with the most sensitive permissions first.
        ScreenDriver.layOut(mainContent);
        // Two rows: the camera app and the notes app.
        assertEquals(2, apps.getAdapter().getItemCount());
        View first = apps.getLayoutManager().findViewByPosition(0);
        // Rows are as high as their content: both apps show on the screen.
        assertNotNull(apps.getLayoutManager().findViewByPosition(1));
        // Camera is first, with three sensitive permissions against one for notes.
        assertEquals("Camera", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        // The intent from the tap is kept and used later to launch AppPermissionsActivity, so that
        // screen gets the package the row carried.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The labels page: a group no app uses, once opened, says so in its row.
        main.viewPager.setCurrentItem(1, false);
        RecyclerView labels = null;
        for (int i = 0; i < 100 && (labels == null || labels.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            ScreenDriver.layOut(mainContent);
            labels = mainContent.findViewById(R.id.listview);
        }
        // The last group's header is clicked to open it. Its first child row then sits at last +
        // 1, and it must be scrolled into view before it has a view.
        int last = labels.getAdapter().getItemCount() - 1;
        labels.scrollToPosition(last);
        ScreenDriver.layOut(mainContent);
        labels.getLayoutManager().findViewByPosition(last).performClick();
        labels.scrollToPosition(last + 1);
        ScreenDriver.layOut(mainContent);
        TextView empty = labels.getLayoutManager().findViewByPosition(last + 1).findViewById(R.id.tv_empty_comment);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No apps", empty.getText().toString());
        AppPermissionsActivity screen = Robolectric.buildActivity(AppPermissionsActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        View content = screen.findViewById(android.R.id.content);
        ScreenDriver.layOut(content);
        // The tapped app's screen is titled with its name.
        assertEquals("Camera", ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());
        // packageName comes from the intent recorded when the Camera row was tapped.
        assertEquals("com.example.camera", screen.packageName);
        // Title bar on top, the list fills the middle, the settings button at the bottom.
        assertEquals(0, screen.titleBar.getTop());
        assertTrue(screen.recyclerView.getHeight() > 0);
        Button manage = screen.findViewById(R.id.btn_setting);
        assertEquals("Manage permissions", manage.getText().toString());
        assertEquals(content.getHeight(), manage.getBottom());
        // Waits until the filter menu item is visible, which happens once the permission list has
        // loaded; up to 100 rounds of 20 ms.
        for (int i = 0; i < 100 && !screen.filterItem.visible; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> all = names(screen.permissionAdapter.getGroups());
        // All three are dangerous, so all are sensitive, granted or not.
        assertEquals(List.of("sensitive_permission:android.permission.ACCESS_FINE_LOCATION",
                "sensitive_permission:android.permission.CAMERA",
                "sensitive_permission:android.permission.READ_CONTACTS", "normal_permission:-"), all);
        // The group and permission rows share the screen too.
        ScreenDriver.layOut(content);
        // Six rows: the sensitive header, its three permission rows, the normal header and its
        // placeholder row.
        assertEquals(6, screen.recyclerView.getChildCount());
        assertEquals("Sensitive permissions",
                ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The comment uses the plural for a count of 3, one for each requested permission.
        assertEquals(screen.getResources().getQuantityString(R.plurals.text_permission_detail_comment, 3, 3),
                ((TextView) screen.findViewById(R.id.tv_comment)).getText().toString());

        AppPermissionsActivity.FilterDialogFragment filter = new AppPermissionsActivity.FilterDialogFragment();
        // The dialog is shown and the looper idled so getDialog returns a created dialog before
        // its options are clicked.
        filter.showSafely(screen, "FilterDialogFragment");
        ShadowLooper.idleMainLooper();
        new DialogOptionClickListener(filter, 3).onClick((DialogInterface) filter.getDialog(), 1);
        // Granted only: the granted permission stays, the emptied group shows its placeholder row.
        assertEquals(List.of("sensitive_permission:android.permission.CAMERA", "normal_permission:-"),
                names(screen.permissionAdapter.getGroups()));
        // Option index 0 brings back every permission, the same list as before filtering.
        new DialogOptionClickListener(filter, 3).onClick((DialogInterface) filter.getDialog(), 0);
        assertEquals(all, names(screen.permissionAdapter.getGroups()));
    }

    @Test
    public void aSpecialAccessRowWithoutItsSettingsScreenOpensNothing() throws Exception {
        PermissionManagerMainActivity main = ScreenDriver.start(ScreenDriver.route("permission_manager"));
        // Page index 2 holds the special access rows.
        main.viewPager.setCurrentItem(2, false);
        View content = main.findViewById(android.R.id.content);
        ScreenDriver.settle(1);
        ScreenDriver.layOut(content);
        RecyclerView rows = content.findViewById(R.id.rv_list);
        // This device has no settings screen for any special access.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws if startActivity gets an intent no activity
        // resolves, so the row must check for a settings screen before starting one.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        // No intent was recorded, so the tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
