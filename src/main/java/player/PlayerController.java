/*
 * Mutable and unsynchronized; info stays null until something sets it.
 */
package player;

/**
 * The controller of a player session; info is what it last reported.
 */
public class PlayerController {
    public Object info;
}
