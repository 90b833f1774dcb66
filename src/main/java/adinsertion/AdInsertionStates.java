package adinsertion;

/**
 * The ad playback states of a stream with server-side ad insertion.
 */
public final class AdInsertionStates {
}
