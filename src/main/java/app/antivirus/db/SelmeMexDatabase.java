/*
 * A BaseDao whose backing helper is chosen by a type number, either the shared game assistant
 * database or the antivirus database singleton. getAssistantDatabase creates game_assistant.db at
 * version 1 once, under a lock on AssistantDatabase, and returns that same instance afterwards.
 */
package app.antivirus.db;

import android.content.Context;

import app.database.DatabaseHelper;
import app.lantevik.db.AssistantDatabase;

import db.BaseDao;

public final class SelmeMexDatabase extends BaseDao {
    private static DatabaseHelper getAssistantDatabase(Context context) {
        if (AssistantDatabase.instance == null) {
            synchronized (AssistantDatabase.class) {
                if (AssistantDatabase.instance == null) {
                    AssistantDatabase.instance = new AssistantDatabase(context, "game_assistant.db", 1);
                }
            }
        }
        return AssistantDatabase.instance;
    }


    // Type 1 uses the game assistant database, any other type the antivirus database
    public SelmeMexDatabase(Context context, int type) {
        super(context, type != 1 ? AntivirusDatabase.getInstance(context) : getAssistantDatabase(context));
    }
}
