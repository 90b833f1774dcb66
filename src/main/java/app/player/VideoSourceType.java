/*
 * The two places a video can play; their order fixes the ordinals.
 */
package app.player;

/**
 * Where a video plays: on this device or on a cast device. The player view switches on the
 * ordinal, Local (0) and Remote (1).
 */
public enum VideoSourceType {
    Local, Remote
}
