package adcallbacks;

import com.velvotra.core.AdManager;

/**
 * Show callback of a native ad whose screen does nothing more when the ad shows or fails.
 */
public final class NativeAdShowCallback implements AdManager.NativeAdShowCallback {
}
