package lansaVan;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.DeJoCIgx_2;

import resource.DrawableResource;

/**
 * A resource wrapping an {@link AppTrafficInfo}.
 */
public final class GifDrawableResource extends DrawableResource<AppTrafficInfo> {

  public GifDrawableResource(Drawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<AppTrafficInfo> getResourceClass() {
    return AppTrafficInfo.class;
  }

  @Override
  public int getSize() {
    GifFrameLoader decoder = ((AppTrafficInfo) drawable).state.frameLoader;
    // Size is decoder bytes plus one frame; for example, 120000 decoder bytes and a 40000-byte
    // frame report 160000.
    return decoder.decoder.getByteSize() + decoder.frameSize;
  }

  @Override
  public void initialize() {
    ((AppTrafficInfo) drawable).state.frameLoader.currentFrame.prepareToDraw();
  }

  @Override
  public void recycle() {
    AppTrafficInfo gifDrawable = (AppTrafficInfo) drawable;
    // Playback stops and the drawable is marked recycled before frames and callbacks are released.
    gifDrawable.stop();

    gifDrawable.recycled = true;
    final GifFrameLoader frameLoader = gifDrawable.state.frameLoader;
    frameLoader.pendingFrames.clear();
    if (frameLoader.currentFrame != null) {
      // The current frame goes back to the pool and is nulled, so it is not pooled twice.
      frameLoader.bitmapPool.put(frameLoader.currentFrame);
      frameLoader.currentFrame = null;
    }
    frameLoader.isRunning = false;
    if (frameLoader.firstFrameCallback != null) {
      DeJoCIgx_2 requestManager = frameLoader.requestManager;
      requestManager.pEBVorIo(frameLoader.firstFrameCallback);
      frameLoader.firstFrameCallback = null;
    }
    if (frameLoader.nextFrameCallback != null) {
      DeJoCIgx_2 requestManager = frameLoader.requestManager;
      requestManager.pEBVorIo(frameLoader.nextFrameCallback);
      frameLoader.nextFrameCallback = null;
    }
    if (frameLoader.lastFrameCallback != null) {
      DeJoCIgx_2 requestManager = frameLoader.requestManager;
      requestManager.pEBVorIo(frameLoader.lastFrameCallback);
      frameLoader.lastFrameCallback = null;
    }
    // The decoder is cleared last, after every frame callback has been released.
    frameLoader.decoder.clear();
    frameLoader.cleared = true;
  }
}
