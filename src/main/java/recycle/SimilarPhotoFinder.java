/*
 * Loads camera photos page by page, hashes each one, measures clarity and groups near-duplicates
 * taken in bursts. loadPhotos pages through a path-sorted scan of DCIM. hashPhoto, called per
 * photo by FinderTask, stores a thumbnail and a 64-bit difference hash. groupPhotos then walks the
 * hashed photos, appends the groups it keeps to groups and adds their byte sizes to totalSize.
 * processedPhotos is filled by FinderTask and read by groupPhotos, so grouping must follow
 * hashing.
 */
package recycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;

import app.core.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds groups of similar photos among the camera photos (DCIM). Each photo gets a difference
 * hash of its 9x8 grey thumbnail; photos next to each other in time, taken less than 90 seconds
 * apart and whose hashes differ in at most {@link #MAX_DISTANCE} bits, form one group.
 */
public final class SimilarPhotoFinder {
    public static final Logger2 LOG = Logger2.forClass(SimilarPhotoFinder.class);

    /** Photos loaded per page. */
    public static final int PAGE_SIZE = 200;
    /** Bits two hashes may differ in and still show the same scene. */
    public static final int MAX_DISTANCE = 10;
    /** Photos further apart in time are never grouped. */
    public static final long MAX_TIME_GAP = 90000L;

    public final Context context;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final RecycleBinEvents.Listener listener;
    /** Measures the clarity of each hashed photo while the others are still being hashed. */
    public ExecutorService executor;
    /**
     * Filled from FinderTask.onResult with the photos that hashed successfully; this is the input
     * to groupPhotos.
     */
    public final ArrayList<PhotoItem> processedPhotos = new ArrayList<>();
    /**
     * Holds groups of two or more photos. groupPhotos appends to it, and nothing here clears it.
     */
    public final ArrayList<PhotoGroup> groups = new ArrayList<>();
    /** Size of all photos in the groups. */
    public long totalSize;

    public SimilarPhotoFinder(Context context, RecycleBinEvents.Listener listener) {
        // Only the application context is kept, so a finder that outlives a screen does not hold
        // that activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Adds the page of photos starting at offset (camera photos ordered by path) to photos.
     */
    public final LoadResult loadPhotos(int offset, List<PhotoItem> photos) {
        List<File> files = new ArrayList<>();
        // The whole DCIM tree is walked and sorted again for every page. Pages stay aligned only
        // while the set of files does not change between calls.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files);
        // Example: with 450 files, offset 200 gives end 400 and hasMore true, and offset 400 gives
        // end 450 and hasMore false. An offset past the end adds nothing.
        int end = Math.min(files.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) {
            File file = files.get(i);
            PhotoItem photo = new PhotoItem(file);
            // lastModified is in milliseconds, the same unit MAX_TIME_GAP is compared in.
            photo.dateTime = file.lastModified();
            photo.size = file.length();
            photos.add(photo);
        }
        LoadResult result = new LoadResult();
        result.nextOffset = end;
        result.hasMore = end < files.size();
        return result;
    }

    private static void collectImages(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles returns null for a directory that cannot be read. That directory is skipped
        // instead of failing the whole scan.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-cased so extensions match in any case, for example IMG.JPG.
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                // Directories whose names start with a dot are not searched.
                if (!name.startsWith(".")) {
                    collectImages(child, files);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp")) {
                files.add(child);
            }
        }
    }

    /**
     * Decodes a small copy of the photo, keeps it as the thumbnail and stores its difference hash
     * in data. Returns false when the photo cannot be decoded.
     */
    public final boolean hashPhoto(PhotoItem photo) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass reads only the dimensions, so no pixels are allocated.
        BitmapFactory.decodeFile(photo.file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the power-of-two sample size while halving again would still leave both sides at
        // 64 pixels or more. Example: 4000x3000 stops at sample 32, because 4000/64 is 62, giving
        // a thumbnail of about 125x93. An image under 128 pixels on either side decodes at full
        // size.
        while (bounds.outWidth / (sample * 2) >= 64 && bounds.outHeight / (sample * 2) >= 64) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(photo.file.getAbsolutePath(), options);
        if (decoded == null) {
            LOG.error("Fail to decode photo, path: " + photo.file.getAbsolutePath(), null);
            return false;
        }
        photo.thumbnail = decoded;
        // Nine columns give eight left-to-right comparisons per row, and eight rows give the 64
        // bits of the hash.
        Bitmap small = Bitmap.createScaledBitmap(decoded, 9, 8, true);
        byte[] hash = new byte[8];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Bit x of byte y is set when a pixel is brighter than its right neighbour. The
                // hash therefore records the brightness gradient, not the colours.
                if (grey(small.getPixel(x, y)) > grey(small.getPixel(x + 1, y))) {
                    hash[y] |= (byte) (1 << x);
                }
            }
        }
        // createScaledBitmap can return the source itself when no scaling is needed. The decoded
        // bitmap is the kept thumbnail and must not be recycled.
        if (small != decoded) {
            small.recycle();
        }
        photo.data = hash;
        return true;
    }

    /**
     * Clarity is the mean squared difference between neighbouring pixels of the thumbnail: a
     * blurred photo has softer edges and scores lower.
     */
    public static int measureClarity(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap narrower or shorter than 2 pixels has no neighbour pairs and would cause a
        // division by zero below.
        if (width < 2 || height < 2) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long sum = 0;
        for (int y = 0; y < height - 1; y++) {
            for (int x = 0; x < width - 1; x++) {
                int g = grey(pixels[y * width + x]);
                int dx = g - grey(pixels[y * width + x + 1]);
                int dy = g - grey(pixels[(y + 1) * width + x]);
                // Each pixel outside the last row and column adds its squared differences to its
                // right and lower neighbours. That is at most 2 x 255 x 255 per pixel, well within
                // int.
                sum += dx * dx + dy * dy;
            }
        }
        // Example: a 2x2 bitmap with grey 0 on the left and 100 on the right has one pixel pair to
        // measure: dx is -100 and dy is 0, so the score is 10000 / 1 = 10000.
        return (int) (sum / ((long) (width - 1) * (height - 1)));
    }

    private static int grey(int color) {
        // Weighted luma of red, green and blue, with weights summing to 1000, gives a value from 0
        // to 255. Pure red gives 76 and white gives 255.
        return (((color >> 16) & 0xFF) * 299 + ((color >> 8) & 0xFF) * 587 + (color & 0xFF) * 114) / 1000;
    }

    public static int distance(byte[] a, byte[] b) {
        int bits = 0;
        for (int i = 0; i < a.length; i++) {
            // The & 0xFF removes the sign extension of negative bytes, which would otherwise add
            // up to 24 extra set bits. b must be at least as long as a. Example: 0x0F against 0x00
            // counts 4 bits.
            bits += Integer.bitCount((a[i] ^ b[i]) & 0xFF);
        }
        return bits;
    }

    /**
     * Groups the hashed photos, in time order: a photo joins the group of the photo before it when
     * it was taken less than 90 seconds later and looks like that group's first photo. Groups of
     * one are dropped.
     */
    public final void groupPhotos(List<PhotoItem> photos) {
        List<PhotoItem> sorted = new ArrayList<>(photos);
        Collections.sort(sorted);
        PhotoGroup current = null;
        PhotoItem previous = null;
        for (PhotoItem photo : sorted) {
            // Photos that were never hashed are skipped and do not move previous, so they neither
            // split a group nor join one.
            if (photo.data == null) {
                continue;
            }
            // The time gap is measured to the last photo added, but likeness is measured to the
            // group's first photo, so a slow drift in content cannot chain into a long group.
            // Example: A at 0 s, then B at 60 s with distance 4 joins. C at 140 s is 80 s after B
            // but 12 bits from A, so it starts a new group.
            if (current != null && photo.dateTime - previous.dateTime < MAX_TIME_GAP) {
                int distance = distance(current.photos.get(0).data, photo.data);
                if (distance <= MAX_DISTANCE) {
                    photo.distance = distance;
                    current.photos.add(photo);
                    current.photoSet.add(photo);
                    previous = photo;
                    continue;
                }
            }
            addIfGroup(current);
            // The id is the number of groups kept so far, which is the index this group gets in
            // groups if it is kept. When a one-photo group is dropped, the next group reuses its
            // id.
            current = new PhotoGroup(String.valueOf(groups.size()));
            photo.distance = 0;
            current.photos.add(photo);
            current.photoSet.add(photo);
            previous = photo;
        }
        // The last open group is only closed here, after the loop.
        addIfGroup(current);
    }

    private void addIfGroup(PhotoGroup group) {
        // Each kept group adds every member's size in bytes to totalSize.
        if (group != null && group.photos.size() >= 2) {
            groups.add(group);
            for (PhotoItem photo : group.photos) {
                totalSize += photo.size;
            }
        }
    }

    public static final class LoadResult {
        public boolean hasMore;
        public int nextOffset;
    }

    public static final class Result {
        public List<PhotoGroup> groups;
        public long totalSize;

        public Result(int count) {
        }
    }
}
