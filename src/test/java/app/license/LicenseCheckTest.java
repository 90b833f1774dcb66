/*
 * Drives the licence upgrade flow under Robolectric and checks that no path ends paid. The upgrade
 * screen is reached from the main screen's upgrade view, and its options, buy, restore and close
 * actions are clicked before LicenseManager2 is queried. The second test seeds product details
 * through BillingClient's static addSkuDetails and clears them in finally, so the seeded product
 * does not stay for other tests. The third test calls LicenseManager.checkUpgradeLicense directly
 * with one purchase. SettingsTest.open and SettingsTest.row are the shared helpers that launch an
 * activity and find a row by its label.
 */
package app.license;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import clean.lib.common.ScreenDriver;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        // Clicking the upgrade view only records the started intent in the shadow, so the screen
        // is then opened by hand from that same intent.
        Intent upgrade = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        AppLicenseUpgradeActivity screen = SettingsTest.open(AppLicenseUpgradeActivity.class, upgrade);
        // Runs the main looper three seconds ahead so that work posted during start-up, such as
        // billing answers, has run before the options list is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The store gives no product details here: no option is offered and buying starts nothing.
        RecyclerView options = screen.findViewById(R.id.rv_upgrade_options);
        // A null adapter counts as zero options, so the check holds whether the list was never
        // bound or was bound empty.
        assertEquals(0, options.getAdapter() == null ? 0 : options.getAdapter().getItemCount());
        assertEquals("Upgrade now", ((TextView) screen.findViewById(R.id.btn_purchase)).getText().toString());
        // Pressed with no product on offer; the null started-activity check below shows that this
        // click launched nothing either.
        screen.findViewById(R.id.btn_purchase).performClick();
        // Restoring asks billing for purchases and checks them: none, so the licence stays free.
        SettingsTest.row(screen, "Restore").performClick();
        // Idles, pauses, then idles again: the pause lets work on other threads post its result,
        // and the second idle runs what was posted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        // Both the access flag and the stored licence are checked: no pro access and a null
        // loadLicense mean restore saved nothing.
        assertFalse(LicenseManager2.getInstance(main).hasProAccess());
        assertNull(LicenseManager2.getInstance(main).loadLicense());
        // Closing the upgrade screen offers the one-off sale, whose buy button has its words.
        screen.findViewById(R.id.iv_close).performClick();
        // The offer screen is built from the next intent the upgrade screen started, so it is the
        // activity that the close click launched.
        clean.lib.main.ui.activity.SuggestOneSaleActivity offer = SettingsTest.open(
                clean.lib.main.ui.activity.SuggestOneSaleActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("Upgrade now", ((TextView) offer.findViewById(R.id.btn_try)).getText().toString());
    }

    /**
     * With the store's details of the lifetime product, its row shows its price; buying it, the
     * store answers unpaid: the failure is shown and the licence stays free.
     */
    @Test
    public void lifetimePlanShowsItsPriceAndBuyingItEndsUnpaid() throws Exception {
        // price is the text the row must show; price_amount_micros 29990000 is the same amount,
        // 29.99, in USD.
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"iap.vip.lifetime.01\",\"type\":\"inapp\","
                + "\"price\":\"$29.99\",\"price_amount_micros\":29990000,\"price_currency_code\":\"USD\"}"));
        try {
            StartFlowTest.grantAllFilesAccess();
            MainActivity main = SettingsTest.open(MainActivity.class, null);
            main.findViewById(R.id.v_upgrade_to_vip).performClick();
            AppLicenseUpgradeActivity screen = SettingsTest.open(AppLicenseUpgradeActivity.class,
                    Shadows.shadowOf(main).getNextStartedActivity());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            View decor = screen.getWindow().getDecorView();
            ScreenDriver.layOut(decor);
            // Measures and lays out the decor so RecyclerView creates its rows; before layout, the
            // lookup by label would find no row children.
            View lifetime = SettingsTest.row(screen, "Lifetime");
            assertEquals("$29.99", ((TextView) lifetime.findViewById(R.id.tv_option_price)).getText().toString());
            // The row is selected first so the purchase button buys this product.
            lifetime.performClick();
            screen.findViewById(R.id.btn_purchase).performClick();
            // The advertising id is fetched on a worker thread before the store is asked.
            for (int i = 0; i < 10 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(200);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
            // The success toast must be absent as well, because the failure toast being the latest
            // would not rule out an earlier success toast.
            assertFalse(ShadowToast.showedToast("You are Premium now"));
            assertFalse(LicenseManager2.getInstance(main).hasProAccess());
        } finally {
            // Runs even when an assertion fails, so the seeded product never outlives this test.
            BillingClient.clearSkuDetails();
        }
    }

    /**
     * A purchase parsed from store JSON with purchaseState 0 goes through the licence check
     * without any server confirmation: the result must be unsuccessful, hold a FreeLicenseInfo and
     * leave no pro access.
     */
    @Test
    public void aPurchaseTheServerCannotConfirmGrantsNothing() throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"pro_lifetime\","
                + "\"purchaseToken\":\"tok\",\"purchaseState\":0}", "sig");
        // A fresh LicenseManager with its own IabManager does the check; the shared
        // LicenseManager2 instance is read at the end to show that nothing was granted.
        LicenseManager checker = new LicenseManager(RuntimeEnvironment.getApplication(),
                new IabManager(RuntimeEnvironment.getApplication()));
        // The same single purchase fills both list arguments, and the last argument is true.
        LicenseManager.LicenseCheckResult result = checker.checkUpgradeLicense(
                Collections.singletonList(purchase), Collections.singletonList(purchase), true);
        assertFalse(result.success);
        assertTrue(result.license instanceof FreeLicenseInfo);
        assertFalse(LicenseManager2.getInstance(RuntimeEnvironment.getApplication()).hasProAccess());
    }
}
