/*
 * Cache key and sortable entry for an app identified by its package name. Equality and hashCode
 * use only packageName. Ordering puts higher sortOrder first, and ties are broken by a display
 * string: displayName, else label, else packageName.
 */
package model;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import handler.CacheKey;

public final class AdItem implements CacheKey, Comparable {

    //包名
    public final String packageName;
    public String label;
    public String displayName;
    public int sortOrder;

    public AdItem(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Example: sortOrder 5 against 2 gives Integer.compare 1, which is negated to -1, so the 5
     * sorts first. With equal sortOrder, "Zed" against "apple" compares case-sensitively, so the
     * uppercase name comes first.
     */
    @Override
    public final int compareTo(@NonNull Object o) {
        AdItem adItem = (AdItem)o;
        int sortOrderCompareResult = Integer.compare(sortOrder, adItem.sortOrder);
        // This local shadows the field; the field was already read on the line above.
        int sortOrder = 0;
        if (sortOrderCompareResult != 0) {
            sortOrder = -sortOrderCompareResult;
        } else {
            String nameToCompare;
            if (displayName != null) {
                nameToCompare = displayName;
            } else if (label != null) {
                nameToCompare = label;
            } else {
                nameToCompare = packageName;
            }

            String otherNameToCompare;
            if (adItem.displayName != null) {
                otherNameToCompare = adItem.displayName;
            } else if (adItem.label != null) {
                otherNameToCompare = adItem.label;
            } else {
                otherNameToCompare = adItem.packageName;
            }

            sortOrder = nameToCompare.compareTo(otherNameToCompare);
        }
        return sortOrder;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AdItem)) {
            return false;
        }
        AdItem otherAdItem = (AdItem)o;
        String otherName = otherAdItem.packageName;
        // packageName must be non-null here, or equals throws NullPointerException.
        return packageName.equals(otherName);
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        String packName = packageName;
        if (packName != null) {
            byte[] bytes = packName.getBytes(Key.CHARSET);
            messageDigest.update(bytes);
        }
    }
}
