/*
 * Starts the developer activity under Robolectric and checks that its Install Time row shows
 * today's date. It then taps the Misc Infos row, builds MiscInfoDebugActivity from the intent that
 * tap recorded, and checks that its Fresh Install Version Code row reads "1". The row helper
 * searches the window's view tree depth-first for a TextView with the exact title. It then climbs
 * from that text to the OperationItemView that holds it, which gives the test both the clickable
 * row and the row's valueView.
 */
package clean.lib.main.ui.activity.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.torvetor.OperationItemView;

@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    /** The developer list row whose title is the given text. */
    private static View row(View view, String title) {
        // contentEquals compares the shown CharSequence with the title without copying it, and
        // matches only the exact text, not a prefix or substring.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            View parent = view;
            while (!(parent instanceof OperationItemView)) parent = (View) parent.getParent();
            return parent;
        }
        // Children are searched in index order and the first match wins; null comes back when no
        // descendant matches, and the callers cast and dereference it at once.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void developerListOpensTheMiscInfoScreen() {
        // Runs the work posted to the main looper while the application started, so any values it
        // stores exist before the developer screen reads them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperActivity.class))
                .create().start().postCreate(null).resume().get();
        // The Application's first start stored the install time and version code of this install.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // substring(0, 10) keeps only the ten-character yyyy-MM-dd prefix of the shown value, so
        // any time part after it is ignored; a run that crosses midnight between install and this
        // line would see different dates.
        assertEquals(format.format(new Date()), ((OperationItemView) row(developer.getWindow().getDecorView(),
                "Install Time")).valueView.getText().toString().substring(0, 10));
        row(developer.getWindow().getDecorView(), "Misc Infos").performClick();

        // Robolectric records the intent instead of launching it, so the test builds the target
        // activity itself from that intent.
        Intent next = shadowOf(developer).getNextStartedActivity();
        assertEquals(MiscInfoDebugActivity.class.getName(), next.getComponent().getClassName());
        MiscInfoDebugActivity misc = Robolectric.buildActivity(MiscInfoDebugActivity.class, next)
                .create().start().postCreate(null).resume().get();
        // Lets the posted loading of the misc screen run before its rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(misc.isFinishing());
        assertEquals("1", ((OperationItemView) row(misc.getWindow().getDecorView(),
                "Fresh Install Version Code")).valueView.getText().toString());
    }
}
