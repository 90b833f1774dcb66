/*
 * Boots the app in Robolectric and walks through up to MAX_SCREENS activities. Each screen is
 * built from the intent that reached it and run from create to resume. It is idled for five
 * seconds of main-looper time and printed as an indented view tree. The next activity it started
 * becomes the following intent. The walk stops at the limit, when nothing more is started, or when
 * the started intent names no component class.
 */
package start;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as Android does: the Application of the manifest, then its launcher activity;
 * follows the activities each screen opens and prints each screen's views (ids and texts).
 * Run through the README's start command; -Dto_feature=NAME passes a jump_feature intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    /**
     * Caps the walk so screens that keep opening one another still end; at most 8 screens are
     * printed.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        // The device's shared storage, with all-files access granted as the user would.
        ShadowEnvironment.addExternalDir("storage");
        // Registering the package under the app's uid makes the uid and package pair given to
        // setMode below refer to this app.
        int uid = app.getApplicationInfo().uid;
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Only activities declared in the manifest with a launcher filter resolve here; an empty
        // list ends the run without an error.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            System.out.println("== No launcher activity in the build yet"
                    + " (fileexplorer.activity.LandingActivity joins the manifest once it compiles)");
            return;
        }
        // When several launchers resolve, the first one is used.
        ResolveInfo info = launchers.get(0);
        Intent intent = new Intent(launch).setComponent(
                new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        // An empty default keeps the plain launcher intent; for example, -Dto_feature=clean gives
        // action jump_feature with extra to_feature=clean.
        String feature = System.getProperty("to_feature", "");
        if (!feature.isEmpty()) {
            intent.setAction("jump_feature").putExtra("to_feature", feature);
        }
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            // asSubclass throws ClassCastException if the component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Not made visible: a view that redraws itself every frame (the first-run screen's
            // wave) would keep the paused main looper busy for ever.
            Activity activity = controller.create().start().postCreate(null).resume().get();
            // Screens move on after their animations and timers (the landing logo runs 3 s).
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            System.out.println("== Screen " + (screen + 1) + ": " + type.getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity, activity.getWindow().getDecorView(), 1);
            // getNextStartedActivity removes and returns the next intent this activity started, or
            // null, which ends the loop.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            // An implicit intent names no class to build, so it is only printed and the walk
            // stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== Opens " + intent);
                intent = null;
            }
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per depth level. The line has the
     * class name, the id's resource entry name and any non-empty text in quotes, for example `
     * TextView #title "Scan"` at depth 2.
     */
    private static void print(Activity activity, View view, int depth) {
        // A view that is not VISIBLE is skipped with its whole subtree, because children are only
        // visited below.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // that have no resource entry, such as ids generated at runtime. The numeric id is
            // printed instead.
            try {
                line.append(" #").append(activity.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        // Empty text is left off so that labels without content print only the class and id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(activity, group.getChildAt(i), depth + 1);
        }
    }
}
