/*
 * Holds static install referrer state: a listener list, a status code and a logger.
 * setReferrerStatus stores the code where any thread can read it.
 */
package app.remoteconfig;

import java.util.ArrayList;

import app.core.Logger2;

/**
 * The install referrer's state for the remote config: the listeners told when a referrer was
 * read, and how the last request ended (1 no referrer, 2 not supported, 3 failed).
 */
public final class ParallelTaskRunner {

    public static final Logger2 logger = Logger2.forClass(ParallelTaskRunner.class);

    public static final ArrayList<Listener> listeners = new ArrayList<>();

    /**
     * Volatile so every thread sees the latest status; it is 0 until a status is set.
     */
    public static volatile int referrerStatus;

    public static void setReferrerStatus(int status) {
        referrerStatus = status;
    }

    /** Told once a referrer has been read and stored. */
    public interface Listener {
        void onReady();
    }
}
