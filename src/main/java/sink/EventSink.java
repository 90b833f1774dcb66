package sink;

/** Where the events of one named stream go once created by an EventCreator. */
public interface EventSink {
}
