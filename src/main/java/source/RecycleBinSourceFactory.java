/*
 * One static method that builds a new JunkSources.JunkScanner for the given context, a fresh one
 * on every call.
 */
package source;

import android.content.Context;

import app.junk.task.JunkSources;

/**
 * Hands the WhatsApp cleaner's tasks the folder scanner they read the categories through.
 */
public final class RecycleBinSourceFactory {

    public static JunkSources.JunkScanner create(Context context) {
        return new JunkSources.JunkScanner(context);
    }
}
