package lansaVan;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A resource wrapping an {@link GifDrawable}.
 */
public final class GifDrawableResource extends DrawableResource<GifDrawable> {

  public GifDrawableResource(GifDrawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<GifDrawable> getResourceClass() {
    return GifDrawable.class;
  }

  @Override
  public int getSize() {
    // Size is decoder bytes plus one frame; for example, 120000 decoder bytes and a 40000-byte
    // frame report 160000.
    return drawable.getSize();
  }

  @Override
  public void initialize() {
    drawable.getFirstFrame().prepareToDraw();
  }

  @Override
  public void recycle() {
    // Playback stops before the frames, frame callbacks and decoder are released.
    drawable.stop();
    drawable.recycle();
  }
}
