/*
 * Builds an event sink from a name, an encoding and a transformer.
 */
package payload.events;

import sink.EventSink;

public interface EventCreator {

    EventSink create(String name, Encoding encoding, Transformer mapper);
}
