/*
 * Opens a feature screen as the app's router does. route hands a jump_feature intent to
 * FeatureJumpRouter from a throwaway host activity and captures the intent it starts. start builds
 * the named activity up to resumed and idles the main looper, and open chains the two.
 */
package clean.lib.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.base.FeatureJumpRouter;

/** Opens a phone tool as the app's router does for a jump_feature intent. */
public final class FeatureJumps {

    /** The intent FeatureJumpRouter starts for the to_feature key. */
    public static Intent route(String toFeature) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Intent jump = new Intent("jump_feature").putExtra("to_feature", toFeature);
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host, jump);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Starts the activity the intent names, without drawing it, and runs its posted work. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name. T is only checked where the caller
        // assigns the result, so a mismatched type fails there with a ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        // Two seconds of looper time run the work the activity posted while starting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    public static <T extends Activity> T open(String toFeature) throws ClassNotFoundException {
        return start(route(toFeature));
    }
}
