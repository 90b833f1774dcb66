/*
 * Describes one file found by a scan: its path, display name, size in bytes, last-modified time
 * and MIME type, plus a mutable fileType code that the constructor leaves at 0. It can be sent
 * through an Android Parcel, and it orders itself by size so that sorting a list puts the largest
 * files first.
 */
package clean.lib.elvifen.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FileInfo implements Comparable, Parcelable
{
    public final String path;
    public final String name;
    public final long size;
    public final long lastModified;
    public final String mimeType;
    public int fileType;

    public FileInfo(long size, String path, String name, long lastModified, String mimeType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
    }

    // Larger files sort first.
    @Override
    public final int compareTo(Object o) {
        final int result;
        FileInfo f = (FileInfo) o;
        // For example, comparing a 10-byte file with a 20-byte one gives -10 and a result of 1, so
        // the 10-byte file sorts after the 20-byte one.
        long value = this.size - f.size;
        if (value == 0) {
            result = 0;
        } else if (value > 0) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }

    public final String getFileName() {
        String str= name;
        // A null or empty name falls back to the text after the last "/" in path; "/sdcard/a.mp4"
        // gives "a.mp4". A path with no slash gives index -1 + 1 = 0, which is the whole path.
        if(TextUtils.isEmpty(name)){
            str = this.path.substring(this.path.lastIndexOf("/")+1, this.path.length());
        }
        return str;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>()
    {
        @Override
        public final FileInfo createFromParcel(Parcel parcel)
        {
            return new FileInfo(parcel);
        }

        @Override
        public final FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes must match the reads in FileInfo(Parcel) exactly. A Parcel has
        // no field names, so reordering either side silently swaps values.
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
        parcel.writeString(this.name);
        parcel.writeLong(this.lastModified);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.fileType);
    }

    public FileInfo(Parcel parcel) {
        this.path = parcel.readString();
        this.size = parcel.readLong();
        this.name = parcel.readString();
        this.lastModified = parcel.readLong();
        this.mimeType = parcel.readString();
        this.fileType = parcel.readInt();
    }
}
