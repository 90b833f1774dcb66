/*
 * Maps file extensions to MIME types through a table built once in the static initializer, and
 * answers whether a type matches a filter or falls in a category. The type arrays are filter lists
 * for matchesAny, whose entries may end in a wildcard. Lookups lower-case the extension, so "JPG"
 * and "jpg" agree; an unknown extension gives null from the string form and octet-stream from the
 * File form.
 */
package app.util3;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * MIME types of the files the app lists, by extension, and the matching of types against
 * filters such as "image/*" or "*&#47;*".
 */
public final class MimeTypes {
    public static final String DIRECTORY = "vnd.android.document/directory";
    public static final String APK = "application/vnd.android.package-archive";
    public static final String[] ARCHIVE_TYPES = new String[]{
            "application/zip", "application/x-zip-compressed", "application/rar", "application/x-rar-compressed",
            "application/vnd.rar", "application/x-7z-compressed", "application/x-tar", "application/gzip",
            "application/x-gzip"};
    /** Types that are shared with the generic "*&#47;*" type rather than their own. */
    public static final String[] SHARE_AS_ANY_TYPES = new String[]{
            "application/zip", "application/x-zip-compressed", "application/rar", "application/x-rar-compressed",
            "application/vnd.rar", "application/x-7z-compressed", APK};
    /** Types whose documents the thumbnail loader can draw: pictures, videos, audio art, PDF pages, APK icons. */
    public static final String[] THUMBNAIL_TYPES = new String[]{"image/*", "video/*", "audio/*", "application/pdf", APK};
    /**
     * Entries such as "application/vnd.ms-*" rely on the prefix rule of matches and cover every
     * type under that prefix.
     */
    public static final String[] DOCUMENT_TYPES = new String[]{
            "text/*", "application/pdf", "application/msword", "application/vnd.ms-*",
            "application/vnd.openxmlformats-officedocument.*", "application/rtf", "application/vnd.oasis.opendocument.*"};
    /** Lower-case extension to MIME type. */
    public static final HashMap<String, String> TYPE_MAP = new HashMap<>();

    static {
        // Pairs of extension then type; the table must keep an even length, or the loop reads past
        // its end.
        String[] table = {
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif", "bmp", "image/bmp",
                "webp", "image/webp", "heic", "image/heic", "mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska",
                "webm", "video/webm", "avi", "video/x-msvideo", "mov", "video/quicktime", "mp3", "audio/mpeg", "wav", "audio/x-wav",
                "ogg", "audio/ogg", "m4a", "audio/mp4", "aac", "audio/aac", "flac", "audio/flac", "amr", "audio/amr",
                "txt", "text/plain", "log", "text/plain", "csv", "text/csv", "html", "text/html", "htm", "text/html",
                "xml", "text/xml", "json", "application/json", "pdf", "application/pdf", "doc", "application/msword",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "xls", "application/vnd.ms-excel",
                "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "ppt", "application/vnd.ms-powerpoint",
                "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "rtf", "application/rtf", "zip", "application/zip", "rar", "application/rar", "7z", "application/x-7z-compressed",
                "tar", "application/x-tar", "gz", "application/gzip", "apk", APK};
        for (int i = 0; i < table.length; i += 2) {
            // A later duplicate extension would replace the earlier one; the keys are already
            // lower-case, which getMimeType relies on.
            TYPE_MAP.put(table[i], table[i + 1]);
        }
    }

    private MimeTypes() {
    }

    /** The type of an extension (without the dot), null when unknown. */
    public static String getMimeType(String extension) {
        // Locale.US keeps lower-casing stable; under a Turkish locale "GIF" would lower-case with
        // a dotless i and miss the table.
        return extension == null ? null : TYPE_MAP.get(extension.toLowerCase(Locale.US));
    }

    /** A file's type: the directory type for folders, octet-stream when the extension is unknown. */
    public static String getMimeType(File file) {
        if (file.isDirectory()) {
            return DIRECTORY;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Unlike DocumentCopyUtils.getExtension, a leading dot counts here, so ".json" maps to
        // application/json.
        String type = dot >= 0 ? getMimeType(name.substring(dot + 1)) : null;
        return type != null ? type : "application/octet-stream";
    }

    /** Whether a type matches a filter: equal, "*&#47;*", or "major/*" over the same major type. */
    public static boolean matches(String filter, String mimeType) {
        if (mimeType == null || filter == null) {
            return false;
        }
        if (filter.equals("*/*") || filter.equals(mimeType)) {
            return true;
        }
        if (filter.endsWith("*")) {
            return mimeType.startsWith(filter.substring(0, filter.length() - 1));
        }
        return false;
    }

    public static boolean matchesAny(String mimeType, String[] filters) {
        if (filters == null) {
            return false;
        }
        for (String filter : filters) {
            if (matches(filter, mimeType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String mimeType) {
        // Checks the major type only, so "image/svg+xml" counts although no extension in the table
        // maps to it.
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("audio/");
    }

    public static boolean isPdf(String mimeType) {
        // Exact comparison; the literal on the left makes a null type give false.
        return "application/pdf".equals(mimeType);
    }
}
