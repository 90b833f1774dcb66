// Stands in for the BidMachine SDK's player update handed to its SimpleBasePlayer copy (BidMachine,
// not served).
package playback;

public class PlaybackUpdate {
}
