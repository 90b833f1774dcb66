/*
 * Maps MIME types to track types and codec strings to MIME types; getTrackType asks the audio and
 * video tests first, both delegated to MimeTypes, and only then checks for a text/ prefix.
 */
package app.metadata.util;

import androidx.annotation.Nullable;

import app.util3.MimeTypes;

import java.util.Locale;

/**
 * MIME types of media: the track type a MIME type belongs to and the MIME type an RFC 6381 codec
 * string names.
 */
public final class MimeUtil {

    /** 1 for audio, 2 for video, 3 for text, -1 when unknown or null. */
    public static int getTrackType(@Nullable String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        if (isAudio(mimeType)) {
            return 1;
        }
        if (isVideo(mimeType)) {
            return 2;
        }
        // Only the prefix is tested, so "text/vtt" gives 3 while "application/ttml+xml" gives -1.
        return mimeType.startsWith("text/") ? 3 : -1;
    }

    public static boolean isAudio(@Nullable String mimeType) {
        return MimeTypes.isAudio(mimeType);
    }

    public static boolean isVideo(@Nullable String mimeType) {
        return MimeTypes.isVideo(mimeType);
    }

    /** The MIME type of one codec, such as "video/avc" for "avc1.4d401e"; null when unknown. */
    @Nullable
    public static String getMediaMimeType(@Nullable String codec) {
        if (codec == null) {
            return null;
        }
        // Trimming and lowercasing with Locale.US lets " AVC1.64001F" match and keeps the result
        // independent of the device locale's case rules.
        codec = codec.trim().toLowerCase(Locale.US);
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return "video/avc";
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return "video/hevc";
        } else if (codec.startsWith("dvav") || codec.startsWith("dva1") || codec.startsWith("dvhe")
                || codec.startsWith("dvh1")) {
            return "video/dolby-vision";
        } else if (codec.startsWith("av01")) {
            return "video/av01";
        } else if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (codec.startsWith("vp8") || codec.startsWith("vp08")) {
            return "video/x-vnd.on2.vp8";
        } else if (codec.startsWith("mp4a")) {
            return "audio/mp4a-latm";
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return "audio/ac3";
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return "audio/eac3";
        } else if (codec.startsWith("ac-4") || codec.startsWith("dac4")) {
            return "audio/ac4";
        } else if (codec.startsWith("dtsc") || codec.startsWith("dtse")) {
            return "audio/vnd.dts";
        } else if (codec.startsWith("dtsh") || codec.startsWith("dtsl")) {
            return "audio/vnd.dts.hd";
        } else if (codec.startsWith("opus")) {
            return "audio/opus";
        } else if (codec.startsWith("vorbis")) {
            return "audio/vorbis";
        } else if (codec.startsWith("flac")) {
            return "audio/flac";
        } else if (codec.startsWith("wvtt")) {
            return "text/vtt";
        }
        // Codecs with no listed prefix, such as "mp4v.20.9", fall through to null.
        return null;
    }
}
