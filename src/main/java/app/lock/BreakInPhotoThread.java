/*
 * Saves a captured bitmap as a PNG under the app's external pictures folder on its own thread,
 * then stores a break-in record linking that file to the owner's trigger code, tag, package name
 * and the current time. The owner supplies the context, the record store and the handler. After
 * the write attempt, control goes back to the owner by posting to its handler. If the folder
 * cannot be made, it logs and returns without posting.
 */
package app.lock;

import app.io.StreamUtils;
import app.lock.db.BreakInRecords;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.room.nvJULBLc_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BreakInPhotoThread extends Thread {

    public static final int MODE = 0;

    public final Bitmap bitmap;
    public final BreakInManager owner;

    public BreakInPhotoThread(BreakInManager owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        File mediaFile = buildMediaFile();
        if (mediaFile == null) {
            BreakInManager.logger.error("Error creating media file, check storage permissions.", null);
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mediaFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Recycling frees the pixel memory as soon as the image is written, so neither this
            // thread nor the caller may use the bitmap afterwards.
            bitmap.recycle();

            // A record is stored only if compressing did not throw, so every stored path points at
            // a file that was written.
            BreakInRecords.BreakInRecord record = new BreakInRecords.BreakInRecord();
            record.photoPath = mediaFile.getAbsolutePath();
            record.time = System.currentTimeMillis();
            record.type = owner.triggerCode;
            record.attempt = owner.tag;
            record.packageName = owner.packageName;
            owner.records.insertRecord(record);
        } catch (FileNotFoundException exp) {
            BreakInManager.logger.error("File not found, ", exp);
        } catch (Exception exp) {
            BreakInManager.logger.error("Exception happens, ", exp);
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        // Runs after a success or a caught exception alike, so the owner is called back even when
        // no record was saved.
        owner.handler.post(new nvJULBLc_2(this, 5));
    }

    private File buildMediaFile() {
        File mediaStorageDir = new File(owner.context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), "BreakInReports");
        // The exists check comes first because mkdirs returns false for a folder that is already
        // there.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            BreakInManager.logger.error("Failed to create directory", null);
            return null;
        }

        // The name has no file extension and only second precision, so two photos taken in the
        // same second get the same name and the later one overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator
                + "PS_" + timeStamp);
    }
}
