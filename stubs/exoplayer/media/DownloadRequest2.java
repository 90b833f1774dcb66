package media;

/**
 * Stand-in for the media format of ExoPlayer (not served): only what this app reads.
 */
public class DownloadRequest2 {
    /** The MIME type of the samples, such as "video/avc". */
    public String sampleMimeType;
    /** The codecs of the samples as an RFC 6381 list, such as "avc1.4d401e,mp4a.40.2". */
    public String codecs;
    /** The language tag, such as "en" or "und". */
    public String language;
    /** The track's own label. */
    public String label;
    /** The track's roles, as the player's role flag bits. */
    public int roleFlags;
    // -1 marks an unknown value.
    public int bitrate = -1;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
}
