/*
 * A plain list of handlers, kept in the order they were added; this class calls none of them
 * itself.
 */
package app.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers of a link: each is given the link, and whether an earlier one handled it.
 */
public final class AppTrafficInfo {
    public final List<Handler> handlers = new ArrayList<>();

    public interface Handler {
        boolean handle(Context context, String link, boolean handled);
    }
}
