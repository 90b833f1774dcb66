/*
 * Holds a fixed two-way mapping between three Priority constants and the integers 0 to 2, filled
 * once when the class loads.
 */
package app.priority;

import app.clean.ui.StringFormatter;

import payload.events.Priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Static class for mapping from {@link Priority} to integer value and vice versa.
 */
public final class PriorityMapping {

    public static final SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // The reverse table is built from the forward map, so the two cannot disagree.
        // SparseArray.append still keeps its keys sorted even though HashMap key order is
        // unspecified.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    @NonNull
    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);

        // Any value outside 0 to 2, for example 3 or -1, has no entry and is rejected.
        if (priority == null) {
            throw new IllegalArgumentException(StringFormatter.concat("Unknown Priority for value ", value));
        } else {
            return priority;
        }
    }

    public static int toValue(@NonNull Priority priority) {
        Integer value = valueByPriority.get(priority);

        // Reached only for a Priority other than DEFAULT, VERY_LOW and HIGHEST.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        } else {
            return value;
        }
    }
}
