// Stands in for the Facebook SDK's on-device event sender. There is no Facebook service here, so
// events are kept in memory only.
package ondevice;

import java.util.concurrent.CopyOnWriteArrayList;

public final class InstallEventSender {
    public static final InstallEventSender INSTANCE = new InstallEventSender();

    public final CopyOnWriteArrayList<String> sent = new CopyOnWriteArrayList<>();

    public enum EventType {
        MOBILE_APP_INSTALL, CUSTOM_APP_EVENTS
    }

    public void send(EventType type, String applicationId, Object extra) {
        sent.add(type + ":" + applicationId);
    }
}
