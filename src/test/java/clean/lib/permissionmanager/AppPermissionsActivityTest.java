package clean.lib.permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.widget.TextView;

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

import expandable.ExpandableGroup;
import app.clean.ui.DialogOptionClickListener;
import app.permission.InstalledAppScanner;
import clean.lib.permissionmanager.model.AppPermissionViewModel;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppPermissionsActivityTest {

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
        app.requestedPermissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION};
        app.requestedPermissionsFlags = new int[]{0, PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(app);
        for (String name : app.requestedPermissions) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            packages.addPermissionInfo(info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);

        InstalledAppScanner.instance = null;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        AppPermissionsActivity.launch(host, "Camera", "com.example.camera");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AppPermissionsActivity screen = Robolectric.buildActivity(AppPermissionsActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        for (int i = 0; i < 100 && !screen.filterItem.visible; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> all = names(screen.permissionAdapter.getGroups());
        assertEquals(List.of("sensitive_permission:android.permission.CAMERA",
                "normal_permission:android.permission.ACCESS_FINE_LOCATION",
                "normal_permission:android.permission.READ_CONTACTS"), all);
        assertEquals(screen.getResources().getQuantityString(R.plurals.text_permission_detail_comment, 1, 1),
                ((TextView) screen.findViewById(R.id.tv_comment)).getText().toString());

        AppPermissionsActivity.FilterDialogFragment filter = new AppPermissionsActivity.FilterDialogFragment();
        filter.showSafely(screen, "FilterDialogFragment");
        ShadowLooper.idleMainLooper();
        new DialogOptionClickListener(filter, 3).onClick((DialogInterface) filter.getDialog(), 1);
        // Granted only: the granted permission stays, the emptied group shows its placeholder row.
        assertEquals(List.of("sensitive_permission:android.permission.CAMERA", "normal_permission:-"),
                names(screen.permissionAdapter.getGroups()));
        new DialogOptionClickListener(filter, 3).onClick((DialogInterface) filter.getDialog(), 0);
        assertEquals(all, names(screen.permissionAdapter.getGroups()));
    }
}
