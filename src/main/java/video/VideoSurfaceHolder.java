/*
 * Keeps the current surface texture, the Surface made from it, and the callbacks to tell when a
 * surface is created or released.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the surface a video is drawn on, made from a surface texture, and tells its callbacks when
 * a surface is made or released.
 */
public final class VideoSurfaceHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Copy-on-write lets callbacks be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onVideoSurfaceCreated(Surface surface);

        void onSurfaceReleased();
    }
}
