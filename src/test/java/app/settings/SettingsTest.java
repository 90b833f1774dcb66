/*
 * Opens the settings screen from the main screen's roots menu button, then clicks rows by their
 * visible text. For each row it checks which activity starts and what that screen shows: About and
 * version text, the language chooser storing its choice, the privacy policy pages and the recycle
 * bin toggle. The static helpers open, row and click are public so other tests can drive screens
 * the same way. click relies on row, which can only find text that open has already laid out.
 * Setup clears shared process state and teardown restores the locale, since both outlive a single
 * test.
 */
package app.settings;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import clean.lib.common.ScreenDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.dialog.lifecycle.ActivityStack;
import app.torvetor.ThinkItemView;
import app.util.LocaleHelper;
import clean.lib.main.ui.activity.ChooseLanguageActivity;
import clean.lib.main.ui.activity.PrivacyActivity;
import fileexplorer.activity.AboutActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.filemanager.ds.R;
import fileexplorer.setting.SettingsActivity;

/** The settings screen that the roots menu opens, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the activity and lays its views out (not drawn), as the screen is shown. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        View decor = activity.getWindow().getDecorView();
        ScreenDriver.layOut(decor);
        // Runs main-thread work posted during creation and layout, up to one second of looper
        // time, so lists and texts are filled before the caller searches them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** The list row (or other view) whose text is the given one. */
    public static View row(Activity activity, String text) {
        // The first TextView, in depth-first child order, whose text equals the given one; if
        // there is none the result is null and a later click fails on it.
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs toward the root until a clickable view is found. A ThinkItemView is returned as
        // it is, and if neither appears the window's top view comes back.
        while (view != null && !(view instanceof ThinkItemView) && view.getParent() instanceof View) {
            if (view.isClickable()) return view;
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // contentEquals compares any CharSequence, so styled or spanned text matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row with the text and returns the screen it opened. */
    public static Intent click(Activity activity, String text) {
        // Throws a NullPointerException if no view carries the text.
        row(activity, text).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity also consumes the intent, so it returns null when the click
        // started nothing.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The settings activity opened by setup, the starting screen of every test.
     */
    private SettingsActivity settings;

    @Before
    public void openSettingsFromTheRootsMenu() {
        // A language change recreates every screen on the app's activity stack, which outlives
        // the earlier tests of this JVM: their screens are gone with their process.
        ActivityStack.getInstance().activities.clear();
        // Done before opening the main screen, so that screen is created with the access already
        // granted.
        StartFlowTest.grantAllFilesAccess();
        MainActivity main = open(MainActivity.class, null);
        // The settings button must start SettingsActivity; the recorded intent is then opened as
        // the real screen, keeping its extras.
        main.findViewById(R.id.rl_settings).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        settings = open(SettingsActivity.class, intent);
    }

    /** The chosen language is process-wide (LocaleHelper, Locale's default): later tests get English back. */
    @After
    public void restoreTheLanguage() {
        // Clearing the cached locale and resetting the default keep the German chosen below out of
        // later tests.
        LocaleHelper.currentLocale = null;
        Locale.setDefault(Locale.US);
    }

    @Test
    public void languageAndAboutRowsOpenTheirScreens() {
        Intent about = click(settings, "About");
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = open(AboutActivity.class, about);
        // Shows v1.1.6, while the cleaner's About below shows the same version behind a label.
        assertEquals("v1.1.6", ((TextView) aboutActivity.findViewById(R.id.tv_version_name)).getText().toString());
        // The cleaner's About uses the same layout: its rate row shows no unformatted "Rate %1$s".
        Activity cleanAbout = open(clean.lib.main.ui.activity.AboutActivity.class, null);
        assertFalse(((TextView) cleanAbout.findViewById(R.id.action_rate)).getText().toString().contains("%"));
        // Its version line reads its label before the manifest's version name, the one the file manager's About shows.
        assertEquals("Version 1.1.6", ((TextView) cleanAbout.findViewById(R.id.tv_version)).getText().toString());

        Intent language = click(settings, "Language");
        ChooseLanguageActivity chooser = open(ChooseLanguageActivity.class, language);
        // Only the stored choice is checked after this click; what the click started is ignored.
        click(chooser, "Deutsch");
        assertEquals("de", RuntimeEnvironment.getApplication()
                .getSharedPreferences("main", Context.MODE_PRIVATE).getString("language", null));
    }

    /** Settings' privacy row, the privacy screen's policy row, and the file manager's own policy page. */
    @Test
    public void privacyRowsOpenThePolicyPages() {
        Intent privacy = click(settings, "Privacy policy");
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        Intent policy = click(open(PrivacyActivity.class, privacy), "Privacy policy");
        Activity page = open(clean.lib.main.ui.activity.PrivacyPolicyActivity.class, policy);
        // The WebView's last loaded URL shows which page the policy screen requested.
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.wv_main)).getLastLoadedUrl();
        // The lan parameter follows the current language, so only the start and end of the URL are
        // fixed; the URL itself is the failure message.
        assertTrue(url, url.startsWith("https://policy.example/app/privacy_policy?lan=") && url.endsWith("&display_mode=embeddedview"));

        // The file manager's own policy activity is opened directly, with no intent.
        fileexplorer.activity.PrivacyPolicyActivity own = open(fileexplorer.activity.PrivacyPolicyActivity.class, null);
        assertEquals("Privacy policy", own.getSupportActionBar().getTitle().toString());
        assertEquals("https://docs.example/app/privacy_policy", Shadows.shadowOf(own.webView).getLastLoadedUrl());
        // Pull-to-refresh is off on this page.
        assertFalse(own.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void recycleBinToggleStartsOnAndIsSaved() {
        // The row is the clickable ancestor of the Recycle bin label, so the toggle is searched
        // for inside that row.
        View recycleRow = row(settings, "Recycle bin");
        View toggle = recycleRow.findViewById(R.id.th_toggle_button);
        toggle.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With true as the getter's default, an absent key would fail; only a stored false passes,
        // so one click turned the enabled bin off.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(
                "file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE).getBoolean("recycleBin", true));
    }
}
