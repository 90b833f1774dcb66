/*
 * Keeps one static listener; hasListener reports whether it is set.
 */
package app.license;

public final class ListenerHolder {

    public static HolderListener listener;

    public static boolean hasListener() {
        return listener != null;
    }

    public interface HolderListener {

    }
}
