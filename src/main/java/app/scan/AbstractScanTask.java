/*
 * Keeps a type code and one untyped payload whose shape depends on that code. The int constructor
 * creates a queue unless the type is 4, the Context constructor stores the application context
 * under type 0, and the two-argument constructor takes any object. getItems, addToQueue and
 * isFinished cast the payload without checking the type, so each must only be called on a task
 * whose payload has the matching shape.
 */
package app.scan;

import elneVik.Keyframe;

import android.content.Context;

import debug.DebugFlags;

import dlna.DlnaPlayer;

import hash.HashUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public abstract class AbstractScanTask implements DebugFlags {

    public final int type;
    // A context, a queue or a list of values, depending on the type
    public Object payload;

    public AbstractScanTask(int type) {
        this.type = type;
        if (type != 4) {
            char[] chars = HashUtils.chars;
            // The capacity matches the 20-entry cap that addToQueue enforces.
            payload = new ArrayDeque<>(20);
        }
    }

    public AbstractScanTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    public AbstractScanTask(Context context) {
        this.type = 0;
        this.payload = context.getApplicationContext();
    }

    @Override
    public final List getItems() {
        switch (type) {
            case 1:
            default:
                return (List) payload;
        }
    }

    public final void addToQueue(DlnaPlayer player) {
        // Once 20 players are queued, any further player is dropped without notice.
        if (((Queue) payload).size() < 20) {
            ((Queue) payload).offer(player);
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            case 1:
                StringBuilder sb = new StringBuilder();
                if (!((List) payload).isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(((List) payload).toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean isFinished() {
        // A list of one hold keyframe counts as finished, but two keyframes do not.
        return ((List) payload).isEmpty() || ((List) payload).size() == 1 && ((Keyframe) ((List) payload).get(0)).isHold();
    }
}
