package ads.mediation;

import androidx.annotation.NonNull;

import ads.AdFormat;

/**
 * The app's rules for when ads may be loaded and shown, which AdManager asks before it loads a
 * format or shows an ad in a scene.
 */
public interface AdEventMarker {
    /** Whether the format may be loaded at all (no scene involved). */
    boolean isAdAllowed(@NonNull AdFormat adFormat);

    /** Whether an ad of the format may be shown in the scene now. */
    boolean shouldShowAd(@NonNull AdFormat adFormat, @NonNull String sceneTag);
}
