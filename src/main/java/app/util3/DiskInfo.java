/*
 * Holds a disk's identifier, flags and an optional mutable label. Equality and hashing use only
 * the identifier, and a static check filters out labels that look generic.
 */
package app.util3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;


public final class DiskInfo {
    public final String id;

    public final int flags;

    public String label;

    public DiskInfo(String id, int flags) {
        // A non-null id keeps hashCode from throwing.
        this.id = Objects.requireNonNull(id);
        this.flags = flags;
    }

    /**
     * Rejects empty labels, "ata" in any case, and labels containing "generic" or starting with
     * "usb" or "multiple". For example, "USB Drive" returns false and "Photo Disk" returns true.
     */
    public static boolean isUsableDisk(String label) {
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        if (label.equalsIgnoreCase("ata")) {
            return false;
        }
        if (label.toLowerCase().contains("generic")) {
            return false;
        }
        if (label.toLowerCase().startsWith("usb")) {
            return false;
        }
        if (label.toLowerCase().startsWith("multiple")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DiskInfo) {
            return Objects.equals(id, ((DiskInfo) o).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "DiskInfo{" +
                "id='" + id + '\'' +
                ", flags=" + flags +
                ", label='" + label + '\'' +
                '}';
    }
}
