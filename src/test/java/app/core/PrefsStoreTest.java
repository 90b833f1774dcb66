/*
 * Checks that PrefsStore reads and writes the shared preferences file named in its constructor,
 * with putInt and getInt taking the int before the key. The raw getSharedPreferences read confirms
 * the file name, and a store named "other" sees none of these values.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void storesByNameAndKeepsTheIntArgumentOrder() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore store = new PrefsStore("main");
        store.putString(context, "k", "v");
        store.putInt(context, 7, "n");
        assertEquals("v", store.getString(context, "k", null));
        assertEquals(7, store.getInt(context, 0, "n"));
        assertEquals(7, context.getSharedPreferences("main", Context.MODE_PRIVATE).getInt("n", 0));
        assertEquals(null, new PrefsStore("other").getString(context, "k", null));
    }
}
