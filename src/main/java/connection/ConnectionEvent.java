/*
 * An immutable pair set once in the constructor.
 */
package connection;

/**
 * A change of a network connection: its type and whether it is connected.
 */
public final class ConnectionEvent {
    public final int type;
    public final boolean connected;

    public ConnectionEvent(int type, boolean connected) {
        this.type = type;
        this.connected = connected;
    }
}
