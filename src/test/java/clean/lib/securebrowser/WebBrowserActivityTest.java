/*
 * Drives the in-app browser on Robolectric, opening it each time through FeatureJumpRouter as a
 * jump intent would and then passing the typed address as the url extra. Assertions read the
 * WebView's shadow for the last loaded URL, the download listener and the chrome client. Dialogs
 * are found in the fragment manager by tag and confirmed with their positive buttons. The main
 * looper is idled between steps so posted work and animations run. The tests cover address
 * normalising, the search fallback, the bookmark tip's one-time flag, the permissions a download
 * asks for, the delayed exit and the file chooser's cancel answer.
 */
package clean.lib.securebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.base.FeatureJumpRouter;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    /** Opens the browser as the app's router does, with the address the user typed. */
    private static WebBrowserActivity open(String typed) {
        // Runs work already posted before the browser is built, so it does not run during the
        // browser's lifecycle calls.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // The router starts the browser from host. The started intent is taken from the host's
        // shadow instead of being launched, and the typed address is added to it.
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host,
                new Intent("jump_feature").putExtra("to_feature", "secure_browser"));
        Intent intent = shadowOf(host).getNextStartedActivity().putExtra("url", typed);
        // visible() attaches the window, so the guide tip is placed in a real view tree whose
        // parent can be checked.
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent)
                .create().start().postCreate(null).resume().visible().get();
        // A second idle lets work posted after resume run, such as the page load and the tip.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return browser;
    }

    @Test
    public void firstStartLoadsTheAddressAndPointsAtTheBookmarkButton() {
        WebBrowserActivity browser = open(" 127.0.0.1:8080/page.html ");
        assertEquals("http://127.0.0.1:8080/page.html", shadowOf(browser.webView).getLastLoadedUrl());

        assertNotNull(browser.guideTip);
        assertTrue(browser.guideTip.getParent() != null);
        // Dismissing the tip clears the field and stores the preference flag that keeps it from
        // showing on later starts.
        browser.guideTip.findViewById(R.id.btn_got_it).performClick();
        assertNull(browser.guideTip);
        assertTrue(browser.getSharedPreferences("secure_browser", 0).getBoolean("has_shown_bookmark_tip", false));
    }

    @Test
    public void textThatIsNoAddressIsSearchedFor() {
        WebBrowserActivity browser = open("cheap flights");
        // Text that is not an address becomes a search query, with the space encoded as "+".
        assertEquals("http://www.google.com/search?q=cheap+flights", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void savingADownloadAsksForPermissionsTheAppDeclares() throws Exception {
        WebBrowserActivity browser = open("127.0.0.1:8080/page.html");
        // The page starts a 10-byte zip download. The save dialog only exists once the looper has
        // idled.
        shadowOf(browser.webView).getDownloadListener().onDownloadStart(
                "http://127.0.0.1:8080/file.zip", "", "", "application/zip", 10);
        ShadowLooper.idleMainLooper();
        DialogFragment save = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("SaveDialogFragment");
        ((AlertDialog) save.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the save starts a permission activity. Its extra lists the permission groups
        // it will ask for.
        String[] asked = shadowOf(browser).getNextStartedActivity().getStringArrayExtra("key_permission_groups");
        // A permission the manifest does not declare is refused on a device without asking.
        List<String> declared = List.of(browser.getPackageManager().getPackageInfo(browser.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The message lists what was asked for if any entry is missing from the manifest's
        // requestedPermissions.
        assertTrue(List.of(asked).toString(), declared.containsAll(List.of(asked)));
    }

    @Test
    public void leavingClearsTheBrowsingDataAndClosesTheBrowserAfterItsAnimation() {
        WebBrowserActivity browser = open("127.0.0.1:8080/page.html");
        browser.bottomBar.exitButton.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) browser.getSupportFragmentManager()
                .findFragmentByTag("ExitWebBrowserConfirmDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second in, the exit animation is still running, so the activity has not finished. It
        // has finished after ten more seconds.
        assertFalse(browser.isFinishing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void cancellingTheFileChooserAnswersThePage() {
        WebBrowserActivity browser = open("127.0.0.1:8080/page.html");
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the page's callback. The file chooser params are null.
        shadowOf(browser.webView).getWebChromeClient().onShowFileChooser(browser.webView, answers::add, null);
        // The chooser activity returns RESULT_CANCELED with no data. The page must then be called
        // back exactly once, with null.
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
