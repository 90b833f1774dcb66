package com.welvelix.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dispatch2.NotificationReminder;
import app.push.PushNewsStore;
import app.push.data.PushNewsData;
import com.welvelix.common.push.service.PushFirebaseMessagingService;
import push.PushRouter;

@RunWith(RobolectricTestRunner.class)
public class PushNewsMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void deliver(String action, JSONObject data) throws Exception {
        Intent message = new Intent(PushFirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("push_id", "p1").putExtra("time", "1700000000")
                .putExtra("data", new JSONObject().put("action", action).put("data", data).toString());
        Robolectric.buildService(PushFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static JSONObject news(String title) throws Exception {
        return new JSONObject().put("news_title", title).put("news_body", "Body")
                .put("content_url", "http://127.0.0.1:8080/news.html").put("tracking_id", "t1");
    }

    @Test
    public void newsPushedWhileTheScreenIsOffIsKeptForLater() throws Exception {
        // The app's singletons keep the Application they were first made with: start afresh.
        PushRouter.instance = null;
        NotificationReminder.instance = null;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        deliver("news", news("No page").put("content_url", ""));
        deliver("weather", news("Other action"));
        assertNull(PushNewsStore.loadLastPushNews(context));

        deliver("news", news("Local news"));
        PushNewsData kept = PushNewsStore.loadLastPushNews(context);
        assertEquals("Local news", kept.title);
        assertEquals("http://127.0.0.1:8080/news.html", kept.contentUrl);
    }
}
