/*
 * Holds pending topic operations as strings in insertion order; callers synchronize on the deque
 * itself.
 */
package app.click;

import java.util.ArrayDeque;

/**
 * The queue of pending topic operations, oldest first; readers lock on operations.
 */
public final class TopicOperationQueue {

    public final ArrayDeque<String> operations = new ArrayDeque<>();
}
