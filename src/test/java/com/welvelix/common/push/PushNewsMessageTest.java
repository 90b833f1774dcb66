/*
 * Feeds push messages to PushFirebaseMessagingService as start intents and checks what each one
 * does. A message's "data" extra carries an action and a payload. With the screen on, a news push
 * posts a notification whose intent routes to NewsActivity. With the screen off, a valid news push
 * is stored instead, and an empty content URL or another action stores nothing. The PushRouter and
 * NotificationReminder singletons are cleared before the tests that need a fresh Application, and
 * the config defaults are dropped after each test.
 */
package com.welvelix.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import clean.lib.common.ScreenDriver;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.base.FeatureJumpRouter;
import app.dispatch2.NotificationReminder;
import app.frc.RemoteConfigClient;
import app.push.PushNewsStore;
import app.push.data.PushNewsData;
import clean.lib.news.ui.activity.NewsActivity;
import fileexplorer.filemanager.ds.R;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.welvelix.common.push.service.PushFirebaseMessagingService;
import fileexplorer.activity.StartFlowTest;
import push.PushRouter;

@RunWith(RobolectricTestRunner.class)
public class PushNewsMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void deliver(String action, JSONObject data) throws Exception {
        // The payload is nested: the outer JSON holds "action" and "data", and the whole object
        // travels as a string extra.
        Intent message = new Intent(PushFirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("push_id", "p1").putExtra("time", "1700000000")
                .putExtra("data", new JSONObject().put("action", action).put("data", data).toString());
        // The intent is delivered as a start command with flags 0 and start id 1.
        Robolectric.buildService(PushFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static JSONObject news(String title) throws Exception {
        return new JSONObject().put("news_title", title).put("news_body", "Body")
                .put("content_url", "http://127.0.0.1:8080/news.html").put("tracking_id", "t1");
    }

    @After
    public void dropConfigDefaults() {
        RemoteConfigClient.getInstance().defaultsCache.put(null);
    }

    @Test
    public void newsPushedWhileTheScreenIsOnIsShownAndOpensTheNewsScreen() throws Exception {
        PushRouter.instance = null;
        NotificationReminder.instance = null;
        StartFlowTest.grantAllFilesAccess();
        // The news notification is off unless the config turns it on: an in-app default does.
        RemoteConfigClient.getInstance().defaultsCache.put(new ConfigContainer(
                new JSONObject().put("notify_IsNewsNotificationEnabled", "true"), 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        deliver("news", news("Local news"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // The notification appears off the test thread, so the test polls with real sleeps for up
        // to 50 * 100 ms = 5 s.
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            shown = shadowOf(manager).getNotification(230531);
        }
        assertNotNull(shown);
        assertEquals("Local news", shadowOf(shown).getContentTitle().toString());
        // A news push shown at once is not kept in PushNewsStore.
        assertNull(PushNewsStore.loadLastPushNews(context));

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // The notification's saved intent goes through FeatureJumpRouter, as a tap would.
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host, open);
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // The extra key is read exactly as the app spells it.
        assertEquals("http://127.0.0.1:8080/news.html", news.getStringExtra("news://contnet_url"));
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
        android.view.View content = page.findViewById(android.R.id.content);
        ScreenDriver.layOut(content);
        // The page fills the screen below the title bar and a thin progress bar.
        int pageHeight = page.findViewById(R.id.webView).getMeasuredHeight();
        // The web view is expected to take the 1920-pixel content height less the progress bar's
        // bottom edge, and more than half of it.
        assertEquals(1920 - page.findViewById(R.id.progress_bar).getBottom(), pageHeight);
        assertTrue(pageHeight > 1920 / 2);
    }

    @Test
    public void newsPushedWhileTheScreenIsOffIsKeptForLater() throws Exception {
        // The app's singletons keep the Application they were first made with: start afresh.
        PushRouter.instance = null;
        NotificationReminder.instance = null;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        // A news push with an empty content_url is not kept.
        deliver("news", news("No page").put("content_url", ""));
        // A push whose action is not "news" is not kept either.
        deliver("weather", news("Other action"));
        assertNull(PushNewsStore.loadLastPushNews(context));

        deliver("news", news("Local news"));
        PushNewsData kept = PushNewsStore.loadLastPushNews(context);
        assertEquals("Local news", kept.title);
        assertEquals("http://127.0.0.1:8080/news.html", kept.contentUrl);
    }

    @Test
    public void aPushWithoutADataFieldIsTakenWithoutCrashing() {
        PushRouter.instance = null;
        // The message has no "data" extra at all; the test only needs the start command to return.
        Intent message = new Intent(PushFirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("push_id", "p1").putExtra("time", "1700000000");
        Robolectric.buildService(PushFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }
}
