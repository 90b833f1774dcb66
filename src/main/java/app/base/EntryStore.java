/*
 * Keeps one process-wide set of string entries behind synchronized check, add and remove methods;
 * the HashSet ignores duplicate adds.
 */
package app.base;

import java.util.HashSet;

public final class EntryStore {
    public static final HashSet entries = new HashSet<>();

    public static synchronized boolean containsEntry(String entry) {
        return entries.contains(entry);
    }

    public static synchronized void addEntry(String entry) {
        entries.add(entry);
    }

    public static synchronized void removeEntry(String entry) {
        entries.remove(entry);
    }

}
