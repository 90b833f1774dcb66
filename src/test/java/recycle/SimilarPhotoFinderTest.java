package recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import alvavel.model.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotoFinderTest {

    /** Vertical stripes; shift moves them, noise changes a few pixels. */
    private static File photo(File dir, String name, int stripe, int noise, long time) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(180, 160, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 180; x++) {
                int v = ((x / stripe) % 2 == 0 ? 40 : 210) + ((x * y + noise) % 7 == 0 ? noise : 0);
                bitmap.setPixel(x, y, Color.rgb(v, v, (v + y) % 256));
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
        return file;
    }

    @Test
    public void nearIdenticalPhotosTakenCloseInTimeFormOneGroup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        long t = 1_700_000_000_000L;
        File first = photo(camera, "a1.png", 20, 0, t);
        File second = photo(camera, "a2.png", 20, 9, t + 10_000L);
        photo(camera, "b.png", 7, 0, t + 20_000L);
        photo(camera, "c.png", 20, 0, t + 3_600_000L);

        SimilarPhotoFinder finder = new SimilarPhotoFinder(context, null);
        List<PhotoItem> photos = new ArrayList<>();
        assertEquals(false, finder.loadPhotos(0, photos).hasMore);
        assertEquals(4, photos.size());
        for (PhotoItem photo : photos) {
            assertTrue(finder.hashPhoto(photo));
        }
        finder.groupPhotos(photos);

        assertEquals(1, finder.groups.size());
        List<PhotoItem> group = finder.groups.get(0).photos;
        assertEquals(first, group.get(0).file);
        assertEquals(second, group.get(1).file);
        assertEquals(first.length() + second.length(), finder.totalSize);
    }
}
