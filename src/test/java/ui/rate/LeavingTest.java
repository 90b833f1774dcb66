/*
 * Tests MainActivity's exit reminder and the two star-rating dialogs. Results are read from the
 * activities they start, from isFinishing and from the main, junk_clean and antivirus shared
 * preferences. Screens are opened through SettingsTest.open, ScreenDriver or a bare
 * FragmentActivity host. Views are clicked by id, and the paused main looper is idled so that
 * posted work and fragment transactions run before each check.
 */
package ui.rate;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.settings.SettingsTest;
import app.storage.RateAppFragment;
import app.toolbar2.ContextHolder;
import clean.lib.common.ScreenDriver;
import clean.lib.common.ui.activity.RateStartsActivity;
import clean.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.filemanager.ds.R;

/** Leaving the main screen (the exit reminder) and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns the reminder's dialog, or null when no fragment has the reminder's tag, which the
     * last check of backShowsTheExitReminder relies on. The one-second idle lets the back
     * handler's fragment transaction commit before the lookup.
     */
    private static Dialog backPressed(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment reminder = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.ExitReminderDialogFragment.TAG);
        return reminder == null ? null : reminder.getDialog();
    }

    @Test
    public void backShowsTheExitReminder() {
        StartFlowTest.grantAllFilesAccess();
        MainActivity main = SettingsTest.open(MainActivity.class, null);
        Dialog reminder = backPressed(main);
        // The try button starts PrepareScanJunkActivity and leaves main open, so back can be
        // pressed again on the same screen.
        reminder.findViewById(R.id.btn_try).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PrepareScanJunkActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
        // The second press shows the reminder again; this time exit finishes main and sets
        // should_care_time_to_show_exit_reminder.
        reminder = backPressed(main);
        reminder.findViewById(R.id.btn_exit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.isFinishing());
        assertTrue(prefs("main").getBoolean("should_care_time_to_show_exit_reminder", false));

        // Once left through the reminder, a recent junk clean and threat scan leave without it.
        prefs("junk_clean").edit().putLong("last_clean_junk_time", System.currentTimeMillis()).commit();
        prefs("antivirus").edit().putLong("last_clean_threats_time", System.currentTimeMillis()).commit();
        // The new MainActivity sees the flag and both fresh timestamps, so back finishes it
        // without adding the reminder fragment.
        MainActivity again = SettingsTest.open(MainActivity.class, null);
        assertNull(backPressed(again));
        assertTrue(again.isFinishing());
    }

    /**
     * Opens a fresh RateStartsActivity, taps the given star and then the primary button, and
     * checks that the activity finishes. It returns the first intent the activity started, which
     * may be null.
     */
    private static Intent rate(int star) {
        RateStartsActivity activity = SettingsTest.open(RateStartsActivity.class, null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ActivityRateStarsDialogFragment");
        Dialog dialog = fragment.getDialog();
        dialog.findViewById(star).performClick();
        dialog.findViewById(R.id.btn_primary).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fiveStarsOpenTheStorePageFewerSendFeedback() {
        Intent store = rate(R.id.iv_star_5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                store.getDataString());
        assertTrue(prefs("main").getBoolean("rate_never_show", false));
        // Three stars instead give a chooser whose wrapped intent uses the mailto scheme.
        Intent feedback = rate(R.id.iv_star_3);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
    }

    /** The file manager's own star dialog: its hint sweep ends with no stars, an unrated submit keeps it open, five stars open the store page. */
    @Test
    public void rateAppDialogWantsStarsAndFiveOpenTheStorePage() {
        // setup() brings the bare host to resumed, so the dialog can be shown on it at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RateAppFragment dialog = new RateAppFragment();
        dialog.showSafely(host, "RateAppFragment");
        // Four seconds of looper time let the hint animation run to its end before the rating is
        // read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0f, dialog.mRatingBar.getRating(), 0f);
        // Submitting at 0 stars shows the not-rated toast and leaves the dialog showing.
        dialog.getDialog().findViewById(R.id.btn_primary).performClick();
        assertEquals(host.getString(R.string.th_toast_rate_stars_not_rated), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The rating is set on the bar directly instead of by tapping a star view.
        dialog.mRatingBar.setRating(5);
        dialog.getDialog().findViewById(R.id.btn_primary).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent store = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + host.getPackageName(), store.getDataString());
        assertTrue(prefs("main").getBoolean("rate_never_show", false));
        // isAdded false shows that the fragment was dismissed after the store page opened.
        assertFalse(dialog.isAdded());
    }

    /** The result page's toolbar card keeps the first application it sees in ContextHolder: later tests get their own. */
    @After
    public void forgetTheResultPageContext() {
        ContextHolder.instance = null;
    }

    /** The rate prompt as the app opens it: the task result page after the first one offers it. */
    @Test
    public void theSecondResultPageOffersTheRatePrompt() throws Exception {
        // Mounts external storage first, so the folder below is created on it.
        ScreenDriver.mountStorage();
        // mkdirs creates both Old and Old/Empty, which gives the cleaner at least one empty folder
        // to list.
        new File(Environment.getExternalStorageDirectory(), "Old/Empty").mkdirs();
        // A count of 1 makes this run's result page the second one; the count is checked to have
        // reached 2 below.
        prefs("main").edit().putInt("task_result_show_times", 1).commit();
        EmptyFolderMainActivity main = ScreenDriver.start(ScreenDriver.route("empty_folder_cleaner"));
        // Waits until the adapter has listed folders, so the clean button has something to act on.
        ScreenDriver.waitFor(() -> main.pathAdapter.items != null && !main.pathAdapter.items.isEmpty());
        ScreenDriver.click(main, R.id.btn_clean);
        CleanEmptyFolderActivity clean = ScreenDriver.next(main);
        ScreenDriver.settle(10);

        List<String> started = new ArrayList<>();
        // Drains every intent the result screen started, since the rate prompt need not be the
        // first.
        for (Intent next; (next = Shadows.shadowOf(clean).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(next.getComponent()));
        }
        // The list of started components is the failure message, so a failure shows what opened
        // instead.
        assertTrue(started.toString(), started.contains(
                new ComponentName(clean, RateStartsActivity.class).toString()));
        // Records operation count 1 at the moment the rate dialog was offered.
        assertEquals(1L, prefs("main").getLong("operation_count_when_show_rate_dialog", 0));
        assertEquals(2, prefs("main").getInt("task_result_show_times", 0));
    }
}
