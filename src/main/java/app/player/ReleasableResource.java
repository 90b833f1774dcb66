/*
 * Marks a resource to be released through Closeable.close; it declares no methods of its own.
 */
package app.player;

import java.io.Closeable;

public interface ReleasableResource extends Closeable {
}
