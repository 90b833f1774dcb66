/*
 * Registers an AppInstallMonitor with one callback that records each call. It then sends added,
 * removed and replaced broadcasts for one package. Each must reach the matching callback method
 * with the right replacing flag, in the order sent.
 */
package app.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** G3: package broadcasts reach every install callback as install, removal or update. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallMonitorTest {

    @Test
    public void packageBroadcastsReachTheCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // Each callback returns the result of add, which is always true for an ArrayList.
        List<String> events = new ArrayList<>();
        AppInstallMonitor monitor = new AppInstallMonitor();
        monitor.callbacks.add(new AppInstallMonitor.PermissionCallback() {
            public boolean onAppInstalled(Context c, String pkg, boolean replacing) {
                return events.add("installed " + pkg + " " + replacing);
            }

            public boolean onAppRemoved(Context c, String pkg, boolean replacing) {
                return events.add("removed " + pkg + " " + replacing);
            }

            public boolean onAppUpdated(Context c, String pkg, boolean replacing) {
                return events.add("updated " + pkg + " " + replacing);
            }
        });
        // Registration must come before the broadcasts, since a receiver gets only broadcasts sent
        // after it is registered.
        monitor.register(context);

        // The callbacks receive the part after package:, com.example.notes.
        Uri pkg = Uri.parse("package:com.example.notes");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, pkg));
        // Only this broadcast sets EXTRA_REPLACING, so only the removal reports true; the others
        // give false.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg)
                .putExtra(Intent.EXTRA_REPLACING, true));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, pkg));
        // Broadcasts are delivered on the main looper, so nothing is recorded until it runs.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("installed com.example.notes false", "removed com.example.notes true",
                "updated com.example.notes false"), events);
    }
}
