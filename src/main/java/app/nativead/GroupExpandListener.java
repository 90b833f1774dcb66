/*
 * A single static int shared by the whole process; nothing here changes it.
 */
package app.nativead;

/**
 * Hears when a group of native ads expands; state counts the expansions seen.
 */
public final class GroupExpandListener {
    public static int state;
}
