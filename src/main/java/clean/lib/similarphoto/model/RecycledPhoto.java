/*
 * Value object for one photo in the recycle bin: its row id, original path, uuid and the time it
 * was moved to the bin. It can travel in a Parcel, because writeToParcel and the Parcel
 * constructor handle the four fields in the same order and CREATOR rebuilds instances from that
 * constructor. Only deletedTime can change after construction.
 */
package clean.lib.similarphoto.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RecycledPhoto implements Parcelable {
    public final long id;
    public final String sourcePath;
    public final String uuid;
    public long deletedTime;

    /**
     * The arguments come in the order path, uuid, id, time, which differs from the field order, so
     * callers must not pass the id first.
     */
    public RecycledPhoto(String sourcePath, String uuid, long id, long deletedTime) {
        this.id = id;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
    }

    @NonNull
    @Override
    public final String toString() {
        return "RecycledPhoto{" +
                "id=" + id +
                ", sourcePath='" + sourcePath + '\'' +
                ", uuid='" + uuid + '\'' +
                ", deletedTime=" + deletedTime +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order id, sourcePath, uuid, deletedTime must match the reads in the Parcel
        // constructor; changing either side alone would read fields into the wrong slots.
        dest.writeLong(id);
        dest.writeString(sourcePath);
        dest.writeString(uuid);
        dest.writeLong(deletedTime);
    }

    public RecycledPhoto(Parcel in) {
        id = in.readLong();
        sourcePath = in.readString();
        uuid = in.readString();
        deletedTime = in.readLong();
    }

    public static final Creator<RecycledPhoto> CREATOR = new Creator<RecycledPhoto>() {
        @Override
        public final RecycledPhoto createFromParcel(Parcel source) {
            return new RecycledPhoto(source);
        }

        @Override
        public final RecycledPhoto[] newArray(int size) {
            return new RecycledPhoto[size];
        }
    };
}
