/*
 * Gets the asset manager from the context of the view that hosts the drawable, and keeps empty
 * typeface maps keyed by string with ".ttf" as the file extension. A callback that is not a View
 * gets a warning and a null asset manager, so code that reads assets must check for null.
 */
package app.animation.drawable;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import com.airbnb.lottie.model.MutablePair;

import logging.AnimationLogger;

/**
 * Holds the font maps and the asset manager of the host view.
 */
public final class FontAssetManager {
    public final MutablePair<String> fontCache = new MutablePair<>();
    public final AssetManager assets;
    public final HashMap<String, Typeface> fontFamilies = new HashMap<>();
    public final HashMap<String, Typeface> fonts = new HashMap<>();
    public final String fontExtension;

    public FontAssetManager(Drawable.Callback callback) {
        fontExtension = ".ttf";
        if (!(callback instanceof View)) {
            AnimationLogger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }
};
