/*
 * Checks how PermissionManager picks a PermissionUtil from Build.MANUFACTURER and the ROM version
 * system property, and that getPermissionUtil keeps its first choice in a static field. Each case
 * sets the maker by reflection and nulls that field through util. tearDown restores the real
 * maker, clears the cache and resets the system property overrides, so later tests see the
 * defaults.
 */
package app.permission.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;

import app.permission.guide2.PermissionStatusChecker;
import app.permission.guide2.VivoPermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import rompermission.DialogController;
import rompermission.OppoPermissionUtil;

/** The permission util a phone gets: the first matching maker wins, and the choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private String manufacturer;

    @Before
    public void setUp() {
        // Saved so that tearDown can put back the real maker after reflection has changed it.
        manufacturer = Build.MANUFACTURER;
        PermissionManager.permissionUtil = null;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        PermissionManager.permissionUtil = null;
        ShadowSystemProperties.reset();
    }

    @Test
    public void makerDecidesTheUtilOnce() {
        // A maker with no match falls back to PermissionStatusChecker.
        assertEquals(PermissionStatusChecker.class, util("Google").getClass());
        assertEquals(VivoPermissionUtil.class, util("vivo").getClass());
        // An Oppo ROM property wins over the vivo maker name, Samsung over both.
        ShadowSystemProperties.override("ro.build.version.opporom", "V3.0.1");
        assertEquals(OppoPermissionUtil.class, util("vivo").getClass());
        assertEquals(DialogController.class, util("samsung").getClass());

        // Once built, the util stays: changing the maker without clearing the cache returns the
        // same object.
        PermissionUtil first = PermissionManager.getPermissionUtil();
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        assertSame(first, PermissionManager.getPermissionUtil());
    }

    @Test
    public void oppoRomNewerThanThreeOnlyAbove300() {
        // Each pair is a property value and the expected newerThanV3. V3.0.1, 3.1.0 and 4 are
        // above 3.0.0, so a leading V is accepted; 3.0.0 and 2.1 are not above it, and V3.x, with
        // a non-numeric part, gives false.
        String[][] cases = {{"V3.0.1", "true"}, {"3.1.0", "true"}, {"4", "true"},
                {"3.0.0", "false"}, {"2.1", "false"}, {"V3.x", "false"}};
        for (String[] c : cases) {
            ShadowSystemProperties.override("ro.build.version.opporom", c[0]);
            // The property value is the assertion message, so a failure names its case.
            assertEquals(c[0], Boolean.valueOf(c[1]), ((OppoPermissionUtil) util("OPPO")).newerThanV3);
        }
    }

    /**
     * Sets the maker and clears the cache before asking, so each call chooses afresh.
     */
    private static PermissionUtil util(String maker) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        PermissionManager.permissionUtil = null;
        return PermissionManager.getPermissionUtil();
    }
}
