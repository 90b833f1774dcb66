/*
 * Parcelable record of one file: name, size, path, modified time and type, plus an optional File
 * handle. Its natural order puts newer files first and breaks ties by name.
 */
package clean.lib.whatsappcleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Comparable, Parcelable {

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public final String name;
    public final long size;
    public final String path;
    public final long modifiedTime;
    public final int type;
    /**
     * Not written by writeToParcel, so an instance rebuilt from a Parcel has file set to null.
     */
    public File file; // 源文件, not serializable

    public FileInfo(File file, int type, String name, String path, long size, long modifiedTime) {
        this.file = file;
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    @Override
    public int compareTo(Object another) {
        FileInfo info = (FileInfo) another;
        // The sign of the difference picks the order. For example, this at 2000 and another at
        // 1000 gives 1000, so this returns -1 and this newer file sorts first.
        long result = modifiedTime - info.modifiedTime;
        if (result > 0) {
            return -1;
        } else if (result == 0) {
            // Equal times fall back to String.compareTo on the names, giving a stable alphabetical
            // order.
            return name.compareTo(info.name);
        } else {
            return 1;
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the reads in the Parcel constructor exactly.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.path);
        dest.writeLong(this.modifiedTime);
        dest.writeInt(this.type);
    }

    public FileInfo(Parcel in) {
        this.name = in.readString();
        this.size = in.readLong();
        this.path = in.readString();
        this.modifiedTime = in.readLong();
        this.type = in.readInt();
    }
}
