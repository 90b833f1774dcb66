/*
 * Holds fixed folder lists per category for the WhatsApp cleaner, and a recursive walker that
 * turns a path into FileInfo entries. collectFiles uses its path as given, so a path from these
 * lists needs the storage root prepended first. collectFiles appends to the caller's list and
 * returns a byte total, so one list can gather several folders of the same category.
 */
package app.junk.task;

import android.content.Context;

import app.core.Logger2;

import clean.lib.whatsappcleaner.model.FileInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The WhatsApp folders the cleaner scans, relative to the external storage root, one list per
 * category (the same folders the developer screen fills with test files): each folder stands
 * under /WhatsApp and under /Android/media/com.whatsapp/WhatsApp.
 */
public final class JunkSources {

    public static final class JunkScanner {
        public static final Logger2 LOG = Logger2.forClass(JunkScanner.class);

        /**
         * Unlike the other lists, its two locations do not hold the same folders: for example,
         * .Thumbs appears only under /Android/media and wallpaper.bkup only under /WhatsApp.
         */
        public static final List<String> JUNK_DIRS = Arrays.asList(
                "/WhatsApp/.trash",
                "/WhatsApp/.Shared",
                "/WhatsApp/Media/wallpaper",
                "/WhatsApp/Backups/wallpaper.bkup",
                "/Android/media/com.whatsapp/WhatsApp/.Shared",
                "/Android/media/com.whatsapp/WhatsApp/.Thumbs",
                "/Android/media/com.whatsapp/WhatsApp/.trash",
                "/Android/media/com.whatsapp/WhatsApp/Media/.Links",
                "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers",
                "/Android/media/com.whatsapp/WhatsApp/Media/WallPaper",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs");
        /**
         * Profile photos count as images, but only the /Android/media location lists them.
         */
        public static final List<String> IMAGE_DIRS = Arrays.asList(
                "/WhatsApp/Media/WhatsApp Images",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos");
        public static final List<String> VIDEO_DIRS = Arrays.asList(
                "/WhatsApp/Media/WhatsApp Video",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video");
        public static final List<String> VOICE_DIRS = Arrays.asList(
                "/WhatsApp/Media/WhatsApp Voice Notes",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes");
        public static final List<String> AUDIO_DIRS = Arrays.asList(
                "/WhatsApp/Media/WhatsApp Audio",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio");
        public static final List<String> DOCUMENT_DIRS = Arrays.asList(
                "/WhatsApp/Media/WhatsApp Documents",
                "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents");

        public final Context context;

        public JunkScanner(Context context) {
            this.context = context;
        }

        /**
         * Adds every file under path (or path itself when it is a file) to files, tagged with type,
         * and returns their total size. A missing path adds nothing.
         */
        public static long collectFiles(int type, String path, List<FileInfo> files) {
            File file = new File(path);
            if (file.isFile()) {
                files.add(new FileInfo(file, type, file.getName(), file.getAbsolutePath(), file.length(),
                        file.lastModified()));
                return file.length();
            }
            long size = 0L;
            // listFiles gives null for a missing path, for something that is neither a file nor a
            // folder, and for a folder that cannot be read, so all of these add nothing and return
            // 0.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Example: a folder holding a.jpg of 100 bytes and a subfolder holding b.jpg
                    // of 50 bytes adds two entries, both tagged with the same type, and returns
                    // 150.
                    size += collectFiles(type, child.getAbsolutePath(), files);
                }
            }
            return size;
        }
    }
}
