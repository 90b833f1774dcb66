/*
 * Parcelable, immutable record of a file moved to the recycle store. It holds its id, its original
 * path, a uuid string, the deletion time and a type code, and it is written and read field by
 * field in a fixed order.
 */
package clean.lib.whatsappcleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RecycledFile implements Parcelable {

    public static final Creator<RecycledFile> CREATOR = new Creator<RecycledFile>() {
        @Override public RecycledFile createFromParcel(Parcel source) {
            return new RecycledFile(source);
        }

        @Override public RecycledFile[] newArray(int size) {
            return new RecycledFile[size];
        }
    };

    public final long id;
    /** 文件原始地址 */
    public final String sourcePath;
    /**
     * Carried through parceling and toString unchanged; nothing in this class builds or checks it.
     */
    public final String uuid;
    public final long deletedTime;
    public final int type;

    public RecycledFile(long id, String sourcePath, String uuid, long deletedTime, int type) {
        this.id = id;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
        this.type = type;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Lists every field for logging and debugging. Strings are quoted, so a null path shows as
     * 'null'.
     */
    @NonNull @Override public String toString() {
        return "RecycledFile{" +
                "id=" + id +
                ", sourcePath='" + sourcePath + '\'' +
                ", uuid='" + uuid + '\'' +
                ", deletedTime=" + deletedTime +
                ", type=" + type +
                '}';
    }

    /**
     * The write order (id, sourcePath, uuid, deletedTime, type) must stay in step with the Parcel
     * constructor, or the fields would be read back into the wrong places.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.sourcePath);
        dest.writeString(this.uuid);
        dest.writeLong(this.deletedTime);
        dest.writeInt(this.type);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them. Adding a field means changing
     * both methods together.
     */
    public RecycledFile(Parcel in) {
        this.id = in.readLong();
        this.sourcePath = in.readString();
        this.uuid = in.readString();
        this.deletedTime = in.readLong();
        this.type = in.readInt();
    }
}
