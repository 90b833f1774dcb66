/*
 * Shared helpers for Robolectric screen tests. route turns a feature name into the intent
 * FeatureJumpRouter starts; start and next build that activity to resumed and settle; click taps a
 * view and settles. settle and waitFor advance real time and the main looper together, so results
 * that background threads post get run. mountStorage and file prepare the external storage the
 * screens use.
 */
package clean.lib.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import app.base.FeatureJumpRouter;
import app.lifecycle.AdsManager;

import com.velvotra.core.AdManager;

/**
 * Drives the cleaner screens as the program joins them: a jump_feature intent through
 * FeatureJumpRouter, each started activity created and resumed (not drawn: the scan animations
 * redraw for ever), background scans waited for.
 */
public final class ScreenDriver {
    private ScreenDriver() {
    }

    /** The primary storage volume, which all-files access (Environment.isExternalStorageManager) asks for. */
    public static void mountStorage() {
        ShadowEnvironment.addExternalDir("emulated");
        settle(3);
        // The ads are set up when the remote config first reports ready, once per process: a test
        // that runs after that point sets them up for its own application as that moment does.
        if (AdManager.getInstance().adSdkSettings == null) {
            Application app = RuntimeEnvironment.getApplication();
            new AdsManager(app).onAppStart(app);
        }
    }

    /** Lets background scans finish and the main looper run what they post. */
    public static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                // The real sleep gives background threads time to run; the idle then runs what
                // they posted, up to one second of looper time.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a checked exception, so callers
                // need no throws clause.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Settles until the condition holds (a scan that runs for a minimum time), at most ten seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 40 rounds of 250 ms, about ten seconds, stopping as soon as the condition holds.
        // The final check turns a condition still false into a timeout failure.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            settle(1);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Measures and lays the view out on a 1080 by 1920 screen, as a phone draws it. */
    public static void layOut(View view) {
        // EXACTLY specs force the view to 1080 by 1920 whatever size it asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static File file(String path, int size) throws Exception {
        // The path is relative to external storage, so that storage must be mounted; missing
        // parent folders are created.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength extends or truncates the file to size bytes. RandomAccessFile leaves
            // extended bytes undefined, so callers should rely only on the size.
            raf.setLength(size);
        }
        return file;
    }

    /** The screen FeatureJumpRouter opens for a jump_feature intent with this to_feature. */
    public static Intent route(String feature) {
        // A throwaway host activity gives the router something to start from. The started intent
        // is read from its shadow and is null if the router started nothing.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host,
                new Intent("jump_feature").putExtra("to_feature", feature));
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The activity class comes from the intent's component name, so the intent must be
        // explicit; an intent with no component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Six settle rounds after resume, about 1.5 s of real time, let startup work post its
        // results before the activity is returned.
        T activity = (T) Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        settle(6);
        return activity;
    }

    /** Starts the activity that this one started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // A null intent, or one with no component, is something start cannot build.
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen: " + intent);
        }
        return start(intent);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Six settle rounds after the tap let what the click starts run before the test reads the
        // screen.
        view.performClick();
        settle(6);
    }
}
