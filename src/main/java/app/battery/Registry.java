package app.battery;

import android.annotation.SuppressLint;

import java.util.LinkedList;

import app.position.FlatPositionMapper.Payload;

/**
 * Holds three lists of payloads (recent, today, history) that the chart maps to values.
 * LinkedList is not synchronized, so concurrent access must be coordinated by callers.
 */
public final class Registry {

    @SuppressLint("StaticFieldLeak")
    public static volatile Registry instance;


    public final LinkedList<Payload> firstQueue = new LinkedList<>();
    public final LinkedList<Payload> secondQueue = new LinkedList<>();

    public final LinkedList<Payload> thirdQueue = new LinkedList<>();


    public Registry(){
    }

    /**
     * Lazily creates the one shared instance with the same double-checked locking as BatteryInfo.
     */
    public static Registry getInstance() {
        Registry localInstance = instance;
        if (localInstance == null) {
            synchronized (Registry.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new Registry();
                }
            }
        }
        return localInstance;
    }

}
