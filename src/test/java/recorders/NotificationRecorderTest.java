package recorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;

import app.notification.TelsaRaDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationRecorderTest {

    @Test
    public void anAppsRepostedNotificationReplacesItsRecord() {
        Context context = RuntimeEnvironment.getApplication();
        int first = NotificationRecorder.recordNotification(context, "com.example.chat", 7, "Hi", "one", 1000L);
        int again = NotificationRecorder.recordNotification(context, "com.example.chat", 7, "Hi", "two", 2000L);
        int other = NotificationRecorder.recordNotification(context, "com.example.chat", 8, "Yo", "three", 3000L);
        assertEquals(first, again);
        assertNotEquals(first, other);
        try (Cursor c = TelsaRaDatabase.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT des, time FROM notification_manage WHERE notification_id=?",
                new String[]{String.valueOf(first)})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("two", c.getString(0));
            assertEquals(2000L, c.getLong(1));
        }
    }
}
