/*
 * Returns the stored text unchanged, whatever the context.
 */
package app.main;

import android.content.Context;

/**
 * Resolves a text stored in a pattern row into the text the scan compares. The bundled patterns
 * are stored plain, so the stored text is the resolved text; null stays null.
 */
public final class StringResolver {

    public static String resolve(Context context, String stored) {
        return stored;
    }
}
