/*
 * Threat record for a risky app whose title holds the package name; it serves as an image cache
 * key and parcels its virus name.
 */
package clean.lib.antivirus.model;

import handler.CacheKey;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class AppVirusRiskThreatData extends VirusRiskThreatData implements CacheKey {

    public final String virusName;

    public AppVirusRiskThreatData(String title, String description, String virusName) {
        super(0, 2, title, description, virusName);
        this.virusName = virusName;
    }

    /**
     * Two records with the same title give the same disk cache key; the description and virus name
     * take no part in it.
     */
    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(title.getBytes(Key.CHARSET));
    }

    @Override
    public final String getPackageName() {
        return title;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(virusName);
    }
}
