package codec;

import media.DownloadRequest2;

/**
 * Stand-in for the codec description of ExoPlayer (not served): a codec supports the formats of
 * its own MIME type.
 */
public class FileSizeFormatter {
    public final String mimeType;

    public FileSizeFormatter(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean supports(DownloadRequest2 format) throws MraidEvent.QueryException {
        if (format.sampleMimeType == null) {
            throw new MraidEvent.QueryException("Format has no sample MIME type");
        }
        // Only an exact MIME match counts; ExoPlayer's MediaCodecInfo also checks codec profiles
        // and sizes.
        return format.sampleMimeType.equals(mimeType);
    }
}
