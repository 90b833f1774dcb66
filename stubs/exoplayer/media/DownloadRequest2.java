package media;

/**
 * Stand-in for the media format of ExoPlayer (not served): only what this app reads.
 */
public class DownloadRequest2 {
    /** The MIME type of the samples, such as "video/avc". */
    public String sampleMimeType;
}
