/*
 * Pure nesting: Factory only holds the Source marker, and neither class has members.
 */
package streams;

/**
 * Makes streams from their sources.
 */
public final class Streams {

    public static final class Factory {

        /** Marks a source of a stream; it declares no calls of its own. */
        public interface Source {
        }
    }
}
