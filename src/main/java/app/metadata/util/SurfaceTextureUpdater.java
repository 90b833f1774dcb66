/*
 * Relays new-frame notifications from a SurfaceTexture to a Handler's thread, where the latest
 * frame is latched into its GL texture. onFrameAvailable may arrive on another thread, so it only
 * posts this runnable. run then calls updateTexImage on the handler's thread, which needs the
 * texture's GL context current there. The EGL fields and surfaceTexture stay null until assigned.
 */
package app.metadata.util;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi
public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    // EGL config attributes: ES2-renderable RGBA8888, no depth, no caveat, window surface.
    public static final int[] eglConfigAttributes = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public final Handler handler;
    @Nullable
    public EGLContext eglContext;
    @Nullable
    public EGLDisplay eglDisplay;
    @Nullable
    public EGLSurface eglSurface;
    @Nullable
    public SurfaceTexture surfaceTexture;
    public final int[] textureId;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        // One-element array holding a single texture name, in the int-array form GLES calls use.
        this.textureId = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        // Frames that arrive while surfaceTexture is null are skipped.
        if (surfaceTexture != null) {
            // A RuntimeException from updateTexImage is swallowed, so that frame is dropped and
            // the handler thread keeps running.
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
            }
        }
    }
}
