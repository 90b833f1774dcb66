package Qrmibqeq;

/**
 * Stand-in for ExoPlayer's MetadataInputBuffer (not served), under the name the app calls it by:
 * the buffer a metadata decoder is given.
 */
public class whhQzVhJ_2 {
}
