/*
 * Round-trips the last pushed news item through PushNewsStore's preferences. A push message's JSON
 * becomes PushNewsData, is saved, and must load back field by field. A stored value that fails to
 * parse loads as null and is overwritten.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.push.data.PushNewsData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNewsStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void delayedNewsFromAPushComesBackWhole() throws Exception {
        JSONObject message = new JSONObject()
                .put("news_title", "Local news")
                .put("news_body", "Body text")
                .put("content_url", "http://127.0.0.1/news.html")
                .put("tracking_id", "t1");
        PushNewsStore.saveLastPushNews(context, PushNewsData.fromJson(message));

        PushNewsData loaded = PushNewsStore.loadLastPushNews(context);
        assertEquals("Local news", loaded.title);
        assertEquals("Body text", loaded.content);
        assertEquals("http://127.0.0.1/news.html", loaded.contentUrl);
        assertEquals("t1", loaded.trackingId);
        // The message had no icon key, so nothing fills largeIconUrl.
        assertNull(loaded.largeIconUrl);
    }

    @Test
    public void unreadableStoredNewsIsDropped() {
        PushNewsStore.prefs.putString(context, "last_push_news_data", "{not json");
        assertNull(PushNewsStore.loadLastPushNews(context));
        // The getter's default "x" would come back if the key were removed, so getting "" shows
        // the load wrote an empty value over the broken one.
        assertEquals("", PushNewsStore.prefs.getString(context, "last_push_news_data", "x"));
    }
}
