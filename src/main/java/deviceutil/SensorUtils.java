/*
 * Checks a given sensor list for a type with a linear scan that stops at the first match; an empty
 * list gives false.
 */
package deviceutil;

import android.hardware.Sensor;

import java.util.List;

public final class SensorUtils {

    /**
     * True when the device's sensor list holds a sensor of the given type.
     */
    public static boolean isSensorAvailable(int type, List<Sensor> sensors) {
        for (Sensor sensor : sensors) {
            if (sensor.getType() == type) {
                return true;
            }
        }
        return false;
    }
}
