/*
 * Holds one lazily created HeartBeat, built under double-checked locking on a volatile field so
 * other threads see it fully constructed.
 */
package app.core;

import java.util.Timer;

public final class HeartBeat {
    public volatile static HeartBeat instance;
    public static final Logger2 logger = new Logger2("ProcessHeartBeat");
    public Timer timer;
    public int beatCount = 0;

    public static HeartBeat getInstance() {
        if (instance == null) {
            synchronized (HeartBeat.class) {
                if (instance == null) instance = new HeartBeat();
            }
        }
        return instance;
    }
}
