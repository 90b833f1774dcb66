/*
 * Keeps one process-wide instance that counts wrong unlock codes per package in attemptCounts.
 * When a package's count equals the configured entriesCount, it stores the attempt's details in
 * fields and opens the front camera for a single picture. The picture's bytes are decoded on the
 * camera callback and handed, together with this manager, to a BreakInPhotoThread. Reports are
 * read newest first and deleted one at a time through the BreakInRecords database helper.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import app.core.Logger2;
import app.lock.db.BreakInRecords;

import java.io.File;
import java.util.HashMap;

/**
 * Break-in alerts: counts wrong codes per locked app and, once an app's count reaches the allowed
 * number of wrong entries, takes a photo with the front camera and stores it as a report.
 */
public final class BreakInManager {

    public static final Logger2 logger = Logger2.forClass(BreakInManager.class);

    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that skip
     * the lock.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BreakInManager instance;

    /**
     * The choices of the "wrong password entries" setting, in the order of its labels.
     */
    public final int[] entriesCounts = {1, 2, 3, 5};

    public final Context context;
    public final BreakInRecords records;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wrong codes entered per package since its lock screen was last dismissed.
     */
    public final HashMap<String, Integer> attemptCounts = new HashMap<>();
    /**
     * onFailedAttempt reads this once into a local, so a config swapped by another thread mid-call
     * does not mix old and new values; while it is null, attempts are not counted.
     */
    public volatile BreakInConfig config;

    /**
     * The attempt the photo being taken belongs to: lock type, wrong code and package.
     */
    public int triggerCode;
    public String tag;
    public String packageName;

    public BreakInManager(Context context) {
        // The application context is kept because the instance lives as long as the process.
        this.context = context.getApplicationContext();
        this.records = new BreakInRecords(this.context);
    }

    public static BreakInManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BreakInManager.class) {
                if (instance == null) {
                    // The first caller's context builds the instance, and contexts passed later
                    // are ignored.
                    instance = new BreakInManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts a wrong code on the lock screen of packageName. The photo is taken on the attempt
     * that reaches the configured count, once per showing of the lock screen.
     */
    public synchronized void onFailedAttempt(int lockType, String packageName, String attempt) {
        BreakInConfig config = this.config;
        if (config == null || !config.enabled) {
            return;
        }
        Integer previous = attemptCounts.get(packageName);
        int count = previous == null ? 1 : previous + 1;
        attemptCounts.put(packageName, count);
        // Only equality triggers: with entriesCount 3, the third wrong code for a package takes
        // the photo, and the fourth and later ones do not.
        if (count != config.entriesCount) {
            return;
        }
        // The attempt details go into fields before takePhoto because the picture arrives later on
        // a camera callback; a second trigger before then overwrites them.
        this.triggerCode = lockType;
        this.tag = attempt;
        this.packageName = packageName;
        takePhoto();
    }

    /**
     * Takes a picture with the front camera; the picture is saved and recorded on a
     * BreakInPhotoThread. Without a front camera or the camera permission nothing is taken.
     */
    public void takePhoto() {
        // -1 marks that no front camera was found; the first front-facing camera in index order is
        // used.
        int frontId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                break;
            }
        }
        if (frontId < 0) {
            logger.debug("No front camera, no break-in photo");
            return;
        }
        final Camera camera;
        try {
            camera = Camera.open(frontId);
            // A throwaway SurfaceTexture gives the preview a target, because the camera needs a
            // running preview before takePicture and no view is shown.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
        } catch (Exception e) {
            logger.error("Failed to open the front camera", e);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera unused) {
                // The camera is released before decoding, so it is freed even when the picture is
                // empty or cannot be decoded.
                camera.release();
                // decodeByteArray gives null for bytes it cannot decode; that case is logged and
                // dropped like missing data.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    logger.error("No picture from the front camera", null);
                    return;
                }
                // Saving happens on its own thread, off the camera callback.
                new BreakInPhotoThread(BreakInManager.this, bitmap).start();
            }
        });
    }

    /**
     * Every break-in report, newest first.
     */
    public Cursor queryAlerts() {
        // The caller owns the returned cursor and must close it.
        return records.dbHelper.getReadableDatabase()
                .query("break_in_report", null, null, null, null, null, "timestamp DESC");
    }

    /**
     * Deletes one report and its photo.
     */
    public void updateAlert(long id, String photoPath) {
        // The row is deleted first. photoPath may be null when only the row should go, and a
        // failed file delete is only logged.
        records.dbHelper.getWritableDatabase()
                .delete("break_in_report", "_id = ?", new String[]{String.valueOf(id)});
        if (photoPath != null && !new File(photoPath).delete()) {
            logger.error("Failed to delete photo " + photoPath, null);
        }
    }

    /**
     * Whether break-in alerts are on, and on which wrong entry the photo is taken.
     */
    public static final class BreakInConfig {
        public final boolean enabled;
        /**
         * Compared for equality with the running count, which starts at 1, so a value of 0 or
         * below never triggers a photo.
         */
        public final int entriesCount;

        public BreakInConfig(boolean enabled, int entriesCount) {
            this.enabled = enabled;
            this.entriesCount = entriesCount;
        }
    }
}
