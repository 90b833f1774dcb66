/*
 * Caches favicons on external storage as files named by StringUtils.hash of the icon URL.
 * writeBitmap encodes a Bitmap as PNG through XorOutputStream into a "_temp" sibling of the
 * temp-directory file, then renames it to that temp path. saveBitmap and commitFile then move the
 * temp file into the favicon directory. A URL whose favicon file already exists is left untouched,
 * so the first icon saved for it stays. Failures are logged through the shared logger and end the
 * call early.
 */
package app.browser;

import app.core.Logger2;
import app.io.StreamUtils;
import app.util.StringUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class FavIconCache {

    static public final Logger2 logger = new Logger2("FavIconController");

    public static FavIconCache instance;

    /**
     * Double-checked lazy creation; FavIconCache has no instance fields, so the instance carries
     * no state.
     */
    public static FavIconCache getInstance() {
        if (instance == null) {
            synchronized (FavIconCache.class) {
                if (instance == null) {
                    instance = new FavIconCache();
                }
            }
        }
        return instance;
    }

    /**
     * Promotes a temp file written earlier. Nothing happens if the final file already exists or no
     * temp file exists, so calling it twice is harmless.
     */
    public static void commitFile(String iconUrl) {
        String url = iconUrl;
        if (url == null) return;

        File f = getFaviconFile(url);
        if (f == null) return;
        if (!f.exists()) {
            File pf = f.getParentFile();
            Logger2 logger2 = logger;
            if (!pf.exists() && !pf.mkdirs()) {
                logger2.error("Fail to create dir, path: " + pf.getAbsolutePath(), null);
                return;
            }

            File to = getTempFile(url);
            if (to != null && to.exists()) {
                // A failed rename leaves the temp file in place for a later commitFile.
                if (!to.renameTo(f)) {
                    logger2.error("Fail to rename file, " + to.getAbsolutePath() + " -> " + f.getAbsolutePath(), null);
                }
            }
        }
    }

    /**
     * Writes the icon to the temp path first and moves it into the favicon directory only if that
     * write reports success.
     */
    public static void saveBitmap(String iconUrl, Bitmap icon) {
        String url = iconUrl;
        Bitmap bitmap = icon;
        if (url == null || bitmap == null) return;

        File f = getFaviconFile(url);
        if (f == null) return;
        if (!f.exists()) {
            File pf = f.getParentFile();
            Logger2 logger2 = logger;
            if (!pf.exists() && !pf.mkdirs()) {
                logger2.error("Fail to create dir, path: " + pf.getAbsolutePath(), null);
                return;
            }

            File to = getTempFile(url);
            if (to == null) return;

            boolean writeOk = writeBitmap(url, bitmap);
            if (writeOk) {
                if (!to.renameTo(f)) {
                    logger2.error("Fail to rename file, " + to.getAbsolutePath() + " -> " + f.getAbsolutePath(), null);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty URL or when hashing fails. A URL always maps to the same
     * name, and getTempFile uses that same name in the temp directory.
     */
    public static File getFaviconFile(String url) {
        File f = null;
        if (TextUtils.isEmpty(url)) return null;

        File dir = new File(BrowserUtils.getFaviconDir());
        String pageTitle = url;
        try {
            String nameCode = StringUtils.hash(pageTitle);
            f = new File(dir, nameCode);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.error(null, e);
        }

        return f;
    }

    static public File getTempFile(String url) {
        File f = null;
        if (TextUtils.isEmpty(url)) return null;

        File dir = new File(BrowserUtils.getFaviconTempDir());
        String pageTitle = url;
        try {
            String nameCode = StringUtils.hash(pageTitle);
            f = new File(dir, nameCode);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.error(null, e);
        }

        return f;
    }

    /**
     * Encodes into "<temp path>_temp" and renames it onto the temp path, so a half-written file
     * never sits at the temp path itself.
     */
    static public boolean writeBitmap(String url, Bitmap bitmap) {
        String to = url;
        Bitmap icon = bitmap;

        Logger2 logger2 = logger;
        if (to == null || icon == null) return false;

        try {
            File file = getTempFile(to);
            if (file == null) return false;
            File fileTmp = new File(file.getAbsolutePath() + "_temp");
            // A leftover from an earlier interrupted write is removed first; if it cannot be
            // deleted, the write is abandoned.
            if (fileTmp.exists()) {
                if (!fileTmp.delete()) {
                    logger2.error("Fail to delete file, path: " + fileTmp.getAbsolutePath(), null);
                    return false;
                }
            }

            File parent = fileTmp.getParentFile();
            if (!parent.exists() && !parent.mkdirs()) {
                logger2.error("Fail to create dir, path: " + parent.getAbsolutePath(), null);
                return false;
            }

            XorOutputStream out = null;
            try {
                out = new XorOutputStream(new FileOutputStream(fileTmp));
                // Reading the file back needs an XorInputStream with this same key.
                out.key = -102;
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                int quality = 100;
                icon.compress(format, quality, out);
            } finally {
                // Runs even when compress throws, so the file handle is not left open.
                StreamUtils.closeQuietly(out);
            }

            if (!fileTmp.renameTo(file)) {
                logger2.error("Fail to rename file, " + fileTmp.getAbsolutePath() + " -> " + file.getAbsolutePath(), null);
                return false;
            }

            return true;

        } catch (FileNotFoundException e) {
            logger2.error(null, e);
        }

        return true;
    }


}
