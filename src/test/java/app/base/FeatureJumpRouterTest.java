/*
 * Tests that feature-jump intents and viewer aliases end on the right screen after two hops:
 * LandingActivity takes the intent and forwards it to MainActivity, which starts the target
 * activity. route() drives both hops with Robolectric and returns the intent MainActivity started,
 * or null when it started none. jump() builds the jump_feature intent that names the wanted
 * feature. One test skips both hops and calls FeatureJumpRouter.jumpToTargetActivityIfNeeded
 * directly on a plain host activity.
 */
package app.base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import clean.lib.antivirus.ui.activity.AntivirusAppsActivity;
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PdfReaderActivity;
import fileexplorer.activity.StartFlowTest;

/** jump_feature intents and viewer aliases reach the launcher, which hands them to MainActivity's routers. */
@RunWith(RobolectricTestRunner.class)
public class FeatureJumpRouterTest {

    /** Launches the launcher with the intent, then MainActivity with what it forwards; returns what MainActivity opened. */
    private static Intent route(Intent launch) {
        // Runs before the launcher is built, so its create and resume already see the access
        // granted.
        StartFlowTest.grantAllFilesAccess();
        Activity landing = Robolectric.buildActivity(LandingActivity.class, launch)
                .create().start().postCreate(null).resume().get();
        // Lets work the launcher posts to the main looper run before its started activity is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent forwarded = Shadows.shadowOf(landing).getNextStartedActivity();
        // A launcher that started nothing makes forwarded null, and this line then throws instead
        // of asserting.
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        // MainActivity receives the forwarded intent as the launcher built it, so its routers see
        // the same action and extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, forwarded)
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Null when MainActivity started nothing; the negative tests assert exactly that.
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    private static Intent jump(String feature) {
        // The explicit class sends the intent to LandingActivity; to_feature names the screen that
        // should open.
        return new Intent("jump_feature").setClass(RuntimeEnvironment.getApplication(), LandingActivity.class)
                .putExtra("from_ui", "test").putExtra("to_feature", feature);
    }

    @Test
    public void toFeatureOpensItsScreen() {
        Intent opened = route(jump("junk_clean"));
        assertEquals(PrepareScanJunkActivity.class.getName(), opened.getComponent().getClassName());
        // The virus pattern reminder's feature opens the pattern update.
        assertEquals(VirusPatternUpdateActivity.class.getName(), route(jump("virus_db_update")).getComponent().getClassName());
    }

    @Test
    public void unknownFeaturesAndNewsWithoutUrlOpenNothing() {
        // An unrecognised feature name falls through to no screen at all, not a default one.
        assertNull(route(jump("no_such_feature")));
        Bundle params = new Bundle();
        // The params bundle holds a title but no URL, so the news feature has nothing to open.
        params.putString("news://news_title", "t");
        assertNull(route(jump("news").putExtra("params", params)));
    }

    @Test
    public void audioPlayerActionOpensThePlayer() {
        // A bare Activity host takes the router call directly; a true return means the router
        // started an activity.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(FeatureJumpRouter.jumpToTargetActivityIfNeeded(host, new Intent("action_jump_feature_audio_player")));
        assertEquals(AudioPlayerActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void antivirusParamsOpenTheAppsScreenForThatPackage() {
        Bundle params = new Bundle();
        // The package name is expected to reach the opened intent under the same key, as checked
        // below.
        params.putString("avsa://package_name", "com.example.risky");
        Intent opened = route(jump("antivirus").putExtra("params", params));
        assertEquals(AntivirusAppsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.risky", opened.getStringExtra("avsa://package_name"));
    }

    @Test
    public void pdfAliasOpensTheReaderAndNeedsData() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The alias is addressed as package name plus alias class name.
        ComponentName alias = new ComponentName(pkg, pkg + ".alias.LandingForPdfViewActivity");
        Uri pdf = Uri.parse("file:///sdcard/a.pdf");
        Intent opened = route(new Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf").setComponent(alias));
        assertEquals(PdfReaderActivity.class.getName(), opened.getComponent().getClassName());
        // The reader gets the viewed URI as a Parcelable extra rather than as the intent's data.
        assertEquals(pdf, opened.getParcelableExtra("pdfView://uri"));
        // The same alias launch without a URI opens nothing.
        assertNull(route(new Intent(Intent.ACTION_VIEW).setComponent(alias)));
    }
}
