/*
 * Holds what image loading needs: the images folder, the asset map and the context of the host
 * view. If the callback is not a View, the constructor logs a warning, leaves context null and
 * uses a new empty map instead of the one passed in.
 */
package app.animation.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.LottieImageAsset;

import logging.AnimationLogger;

public final class ImageAssetDelegate {
  public final static Object lock = new Object();
  public final String imagesFolder;
  public final Map<String, LottieImageAsset> imageAssets;
  public final Context context;

  public ImageAssetDelegate(Drawable.Callback callback, String imagesFolder, Map<String, LottieImageAsset> imageAssets) {
    // Appends a slash, so "images" becomes "images/"; null, empty and "images/" are left as they
    // are.
    if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
      imagesFolder += '/';
    }
    this.imagesFolder = imagesFolder;
    if (!(callback instanceof View)) {
      AnimationLogger.warning("LottieDrawable must be inside of a view for images to work.");
      this.imageAssets = new HashMap<>();
      context = null;
      return;
    }
    context = ((View) callback).getContext();
    this.imageAssets = imageAssets;
  }
}
