/*
 * Provides name helpers used before writing (base name, extension, MIME type, unique and sanitized
 * names) and the byte copying that both copyStream and the recycle-bin copy build on.
 * copyWithProgress is the shared loop: it checks the listener for cancellation before each write
 * and reports cumulative bytes. Failed copies delete their partial target, and copyToRecycleBin
 * writes a database record only after the bytes are fully copied.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.base.ByteProgressListener;
import app.core.Logger2;
import app.documents.DocumentFile2;
import app.documents.DocumentOperations;
import app.documents.ProviderDocumentFile;
import app.filerecycle.RecycleBinSource;
import app.main.RecycleBinFiles;
import fileexplorer.model.DocumentInfo;
import clean.lib.whatsappcleaner.model.RecycledFile;

/**
 * File name rules and byte copying shared by the providers and the file operations: unique and
 * valid names, streams copied with progress and cancellation, and copies into the recycle bin.
 */
public final class DocumentCopyUtils {
    public static final Logger2 LOG = Logger2.forClass(DocumentCopyUtils.class);
    public static final int MAX_NAME_BYTES = 255;

    private DocumentCopyUtils() {
    }

    /** "photo.jpg" gives "photo"; a name without a dot is returned whole. */
    public static String getBaseName(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps hidden names whole: ".nomedia" has its dot at 0, so it is its own base
        // name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "photo.jpg" gives "jpg"; a name without a dot gives "". */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "archive.tar.gz" gives "gz"; ".nomedia" gives "" because
        // its dot is at 0.
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    public static String getMimeTypeFromName(String name) {
        String type = MimeTypes.getMimeType(getExtension(name));
        // Names with an unknown extension or none fall back to the generic binary type.
        return type != null ? type : "application/octet-stream";
    }

    /** The file itself when free, otherwise "name (1).ext", "name (2).ext" and so on. */
    public static File getUniqueFile(File file) {
        File parent = file.getParentFile();
        String name = file.getName();
        String base = getBaseName(name);
        String ext = getExtension(name);
        File candidate = file;
        // Probes the file system at each step. For "a.txt" with "a.txt" and "a (1).txt" present,
        // the loop tries "a (1).txt" and returns "a (2).txt".
        for (int n = 1; candidate.exists(); n++) {
            candidate = new File(parent, base + " (" + n + ")" + (ext.isEmpty() ? "" : "." + ext));
        }
        return candidate;
    }

    /** Replaces the characters a file name cannot hold and cuts it to the length limit. */
    public static String sanitizeFileName(String name) {
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Each disallowed character becomes '_' one for one, so the length is unchanged before
            // trimming.
            builder.append(c == '\0' || c == '/' || c == '\\' || c == ':' || c == '*' || c == '?' || c == '"'
                    || c == '<' || c == '>' || c == '|' ? '_' : c);
        }
        trimFileName(builder);
        return builder.toString();
    }

    /** Drops characters from the end until the name fits in 255 bytes of UTF-8. */
    public static void trimFileName(StringBuilder builder) {
        // Counts UTF-8 bytes, not chars, so multi-byte names are cut sooner: 128 two-byte
        // characters make 256 bytes and lose one character to reach 254.
        while (builder.length() > 0 && builder.toString().getBytes(StandardCharsets.UTF_8).length > MAX_NAME_BYTES) {
            builder.setLength(builder.length() - 1);
        }
    }

    /** The external storage document of a local file, with the id the caller already knows. */
    public static DocumentFile2 toDocumentFile(Context context, File file, String documentId) {
        // The Uri is built under the external storage authority from documentId alone, with a null
        // parent document.
        return new ProviderDocumentFile(null, context,
                DocumentOperations.buildDocumentUri(DocumentInfo.EXTERNAL_AUTHORITY, documentId));
    }

    /**
     * Copies a stream to the end, reporting the bytes done; false when the listener cancels or
     * the copy fails. The streams stay open.
     */
    public static boolean copyWithProgress(InputStream in, OutputStream out, ByteProgressListener listener) {
        byte[] buffer = new byte[8192];
        long done = 0;
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                // Cancellation is checked after a read and before its write, so a cancelled copy
                // leaves the output partial; the callers here delete the target.
                if (listener != null && listener.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, count);
                done += count;
                if (listener != null) {
                    // The listener receives the running total, not the chunk size: two full
                    // buffers report 8192, then 16384.
                    listener.onBytesProgress(done);
                }
            }
            // Flushes only on success; closing both streams is left to the caller.
            out.flush();
            return true;
        } catch (IOException e) {
            LOG.error("Failed to copy stream", e);
            return false;
        }
    }

    /** Writes a stream into a new file of the folder; false when the file or the copy fails. */
    public static boolean copyStream(Context context, InputStream in, String mimeType, String displayName,
                                     DocumentFile2 folder, ByteProgressListener listener) {
        // A null target means nothing was created, so there is nothing to delete on this path.
        DocumentFile2 target = folder.createFile(mimeType, displayName);
        if (target == null) {
            LOG.error("Failed to create " + displayName, null);
            return false;
        }
        // The try-with-resources closes the caller's input stream as well as the output, on every
        // path.
        try (InputStream source = in; OutputStream out = context.getContentResolver().openOutputStream(target.getUri())) {
            // A null output stream or a cancelled or failed copy falls through to delete the new
            // file, so no partial file remains.
            if (out != null && copyWithProgress(source, out, listener)) {
                return true;
            }
        } catch (IOException e) {
            LOG.error("Failed to write " + displayName, e);
        }
        target.delete();
        return false;
    }

    /**
     * Copies a local document into the recycle bin, into a folder named dirName (one per delete),
     * and records it so that it can be restored to its path.
     */
    public static boolean copyToRecycleBin(Context context, DocumentInfo info, String dirName) {
        if (info == null || TextUtils.isEmpty(info.path)) {
            return false;
        }
        File source = new File(info.path);
        // The relative name joins the per-delete folder and the file name, for example
        // "dirName/photo.jpg"; the same string is stored in the record.
        String uuid = dirName + File.separator + source.getName();
        File target = RecycleBinFiles.getRecycledFile(context, uuid);
        // Creates the per-delete folder first, since FileOutputStream does not create missing
        // directories.
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // With no listener the copy cannot be cancelled; an I/O error inside the loop is
            // logged there and returns false, while the outer catch handles opening and closing
            // errors.
            if (!copyWithProgress(in, out, null)) {
                target.delete();
                return false;
            }
        } catch (IOException e) {
            LOG.error("Failed to copy to recycle bin, " + source, e);
            target.delete();
            return false;
        }
        RecycleBinSource bin = new RecycleBinSource(context);
        // The record is written only after a complete copy, and the source file is left in place.
        // Success requires the insert to return a positive value.
        return bin.dao.insert(new RecycledFile(0L, info.path, uuid, System.currentTimeMillis(), 0)) > 0L;
    }
}
