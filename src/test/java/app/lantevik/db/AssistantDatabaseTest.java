/*
 * Opens AssistantDatabase at version 1 on a fresh file, which creates its tables, then inserts
 * into game_assistant_app. A complete row goes in. The same values without activity_name must be
 * refused, leaving exactly one row.
 */
package app.lantevik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssistantDatabaseTest {

    @Test
    public void firstOpenCreatesTheGameTableThatRefusesRowsWithoutAnActivity() {
        SQLiteDatabase db = new AssistantDatabase(RuntimeEnvironment.getApplication(),
                "game_assistant.db", 1).getWritableDatabase();
        ContentValues game = new ContentValues();
        game.put("package_name", "com.example.game");
        game.put("activity_name", "com.example.game.Main");
        game.put("timestamp", 1000L);
        game.put("is_new", 1);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        assertTrue(db.insert("game_assistant_app", null, game) != -1L);
        game.remove("activity_name");
        // Without activity_name the insert fails and returns -1; it does not throw.
        assertEquals(-1L, db.insert("game_assistant_app", null, game));
        // Only the first row may be stored, with is_new read back as 1.
        try (Cursor c = db.rawQuery("SELECT package_name, is_new FROM game_assistant_app", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("com.example.game", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
    }
}
