package app.clipboard2;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.clipboard.ClipboardDao;
import app.util2.CollectionUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import task.ClearClipContentsTask;

@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    private static String[] history(SQLiteDatabase db, int expected) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try (Cursor c = db.rawQuery("SELECT text FROM clip_content ORDER BY _id", null)) {
                if (c.getCount() == expected) {
                    String[] texts = new String[expected];
                    while (c.moveToNext()) {
                        texts[c.getPosition()] = c.getString(0);
                    }
                    return texts;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("history never reached " + expected + " rows");
    }

    @Test
    public void recordsClipsSetWhileListeningSkipsClearsAndClearsHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardMonitor monitor = ClipboardMonitor.getInstance(context);
        monitor.startListening();
        SQLiteDatabase db = new ClipboardDao(context).dbHelper2.getWritableDatabase();

        monitor.clipboardManager.setPrimaryClip(ClipData.newPlainText("label", "first copy"));
        assertEquals("first copy", history(db, 1)[0]);
        monitor.clipboardManager.setPrimaryClip(ClipData.newPlainText("clear_by_fc_1", null));
        monitor.clipboardManager.setPrimaryClip(ClipData.newPlainText("label", "second copy"));
        assertEquals("second copy", history(db, 2)[1]);
        assertEquals("second copy", monitor.getPrimaryClipText());

        ClearClipContentsTask clear = new ClearClipContentsTask();
        clear.clipboard = monitor;
        CollectionUtils2.executeTask(clear, new Void[0]);
        assertEquals(2, (int) clear.get());
        history(db, 0);
    }
}
