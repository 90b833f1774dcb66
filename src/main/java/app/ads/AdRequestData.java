/*
 * An immutable pair of a media URL and its MIME type; neither value is checked for null.
 */
package app.ads;

/**
 * What a playback request carries: the URL of the media and its MIME type.
 */
public final class AdRequestData {
    public final String url;
    public final String mimeType;

    public AdRequestData(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }
}
