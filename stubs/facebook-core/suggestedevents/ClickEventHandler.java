// Stands in for the Facebook SDK's suggested events on button clicks. No event is suggested or
// sent here.
package suggestedevents;

public final class ClickEventHandler {
    public static final class ResultProcessor {
        /** Handles the event predicted for a clicked button; nothing is sent. */
        public static void process(String queriedEvent, String buttonText, float[] features) {
        }
    }
}
