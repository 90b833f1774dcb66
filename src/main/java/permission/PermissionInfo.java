/*
 * An immutable value object. It writes name, granted and sensitive to a Parcel and reads them back
 * in the same order through CREATOR.
 */
package permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One permission an app requests: its name, whether it is granted and whether the permission
 * manager counts it as sensitive. Parcelable, as the list rows that carry it are.
 */
public final class PermissionInfo implements Parcelable {

    public final String name;

    public final boolean granted;

    public final boolean sensitive;

    public PermissionInfo(String name, boolean granted, boolean sensitive) {
        this.name = name;
        this.granted = granted;
        this.sensitive = sensitive;
    }

    /**
     * Must read in the order writeToParcel writes: the string, then granted as an int, then
     * sensitive as an int. Any nonzero int reads as true.
     */
    public PermissionInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.granted = parcel.readInt() != 0;
        this.sensitive = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        // Booleans are written as the ints 1 or 0, because the reading constructor tests for
        // nonzero.
        parcel.writeInt(granted ? 1 : 0);
        parcel.writeInt(sensitive ? 1 : 0);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray
     * supplies typed arrays for parcelled arrays and lists.
     */
    public static final Parcelable.Creator<PermissionInfo> CREATOR = new Parcelable.Creator<PermissionInfo>() {
        @Override
        public PermissionInfo createFromParcel(Parcel parcel) {
            return new PermissionInfo(parcel);
        }

        @Override
        public PermissionInfo[] newArray(int size) {
            return new PermissionInfo[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "PermissionInfo{name=" + name + ", granted=" + granted + ", sensitive=" + sensitive + "}";
    }
}
