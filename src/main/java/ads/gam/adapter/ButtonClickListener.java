/*
 * Wraps a code and message into an AdError whose domain is always the fixed string set in
 * createAdError.
 */
package ads.gam.adapter;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

/** Builds the errors the GAM mediation adapters report to the Google Mobile Ads SDK. */
public final class ButtonClickListener {
    @NonNull
    public static AdError createAdError(int code, @NonNull String message) {
        return new AdError(code, message, "com.google.android.gms.ads");
    }
}
