package app.license;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.settings.SettingsTest;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.filemanager.ds.R;
import license.model.FreeLicenseInfo;

/** The licence stays free: the licence server refuses every query and billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

    @Test
    public void upgradeScreenFromTheRootsMenuEndsUnpaid() throws Exception {
        StartFlowTest.grantAllFilesAccess();
        MainActivity main = SettingsTest.open(MainActivity.class, null);
        main.findViewById(R.id.v_upgrade_to_vip).performClick();
        Intent upgrade = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        AppLicenseUpgradeActivity screen = SettingsTest.open(AppLicenseUpgradeActivity.class, upgrade);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The store gives no product details here: no option is offered and buying starts nothing.
        RecyclerView options = screen.findViewById(R.id.rv_upgrade_options);
        assertEquals(0, options.getAdapter() == null ? 0 : options.getAdapter().getItemCount());
        screen.findViewById(R.id.btn_purchase).performClick();
        // Restoring asks billing for purchases and checks them: none, so the licence stays free.
        SettingsTest.row(screen, "Restore").performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertFalse(LicenseManager2.getInstance(main).hasProAccess());
        assertNull(LicenseManager2.getInstance(main).loadLicense());
    }

    @Test
    public void aPurchaseTheServerCannotConfirmGrantsNothing() throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"pro_lifetime\","
                + "\"purchaseToken\":\"tok\",\"purchaseState\":0}", "sig");
        LicenseManager checker = new LicenseManager(RuntimeEnvironment.getApplication(),
                new IabManager(RuntimeEnvironment.getApplication()));
        LicenseManager.LicenseCheckResult result = checker.checkUpgradeLicense(
                Collections.singletonList(purchase), Collections.singletonList(purchase), true);
        assertFalse(result.success);
        assertTrue(result.license instanceof FreeLicenseInfo);
        assertFalse(LicenseManager2.getInstance(RuntimeEnvironment.getApplication()).hasProAccess());
    }
}
