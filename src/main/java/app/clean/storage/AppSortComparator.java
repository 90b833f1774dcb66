/*
 * Compares two list items by a field that kind chooses, casting both items to the type that kind
 * implies. The descending orders come from passing second before first to Long.compare or
 * Integer.compare.
 */
package app.clean.storage;

import app.signature.SignatureKey;

import clean.lib.appmanager.model.BackupApk;

import java.util.Comparator;

import model.InstalledAppInfo;

import traffic.data.AppTrafficInfo;

/**
 * Orders app lists; kind picks the list and the type its items are cast to. 0: backed-up APKs by
 * their sort name; 1: apps by Wi-Fi traffic, most first; 2: apps by mobile traffic, most first,
 * permission-manager apps by sensitive permissions, most first, or app launches by version, highest
 * first; 3: app launches by variant, highest first. Lists of another kind keep their order.
 */
public final class AppSortComparator implements Comparator<Object> {
    public final int kind;

    public AppSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                return ((BackupApk) first).appCompareName.compareTo(((BackupApk) second).appCompareName);
            case 1:
                // Example: first has 500 bytes and second has 200. Long.compare(200, 500) is
                // negative, so first sorts ahead. Long.compare also avoids the overflow that
                // subtracting two longs could hit.
                return Long.compare(((AppTrafficInfo) second).wifiBytes, ((AppTrafficInfo) first).wifiBytes);
            case 2:
                // Only the type of first picks the branch, and second is cast to that same type.
                if (first instanceof AppTrafficInfo) {
                    return Long.compare(((AppTrafficInfo) second).mobileBytes, ((AppTrafficInfo) first).mobileBytes);
                }
                if (first instanceof InstalledAppInfo) {
                    return Integer.compare(((InstalledAppInfo) second).permissionCount, ((InstalledAppInfo) first).permissionCount);
                }
                return Integer.compare(((SignatureKey) second).version, ((SignatureKey) first).version);
            case 3:
                return Integer.compare(((SignatureKey) second).variant, ((SignatureKey) first).variant);
            default:
                // Returning 0 for every pair means a stable sort, such as List.sort, leaves the
                // input order unchanged.
                return 0;
        }
    }
}
