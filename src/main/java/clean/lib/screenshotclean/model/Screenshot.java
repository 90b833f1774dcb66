/*
 * Holds one screenshot's media values as immutable fields for the photo viewer and copies them
 * through an Android Parcel. It does not override equals or hashCode, so sets and contains checks
 * match a Screenshot only by instance.
 */
package clean.lib.screenshotclean.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ui.photoview.PhotoViewFragment;

public class Screenshot implements PhotoViewFragment.PhotoInfo, Parcelable {
    public static final Parcelable.Creator<Screenshot> CREATOR = new Parcelable.Creator<Screenshot>() {
        public Screenshot createFromParcel(Parcel source) {
            return new Screenshot(source);
        }

        public Screenshot[] newArray(int size) {
            return new Screenshot[size];
        }
    };
    public final long id;
    public final long dateAdded;
    public final long dateTaken;
    public final long size;
    public final String title;
    public final String displayName;
    public final String path;
    public final int width;
    public final int height;

    /**
     * The parameters dataAdded and dataTaken fill dateAdded and dateTaken. The argument order
     * differs from both the field order and the parcel order, so callers must follow the
     * signature.
     */
    public Screenshot(long id, String path, long size, String displayName, long dataAdded, long dataTaken, String title, int width, int height) {
        this.id = id;
        this.path = path;
        this.size = size;
        this.displayName = displayName;
        this.dateAdded = dataAdded;
        this.dateTaken = dataTaken;
        this.title = title;
        this.width = width;
        this.height = height;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public long getDateTaken() {
        // A zero dateTaken counts as unknown, so dateAdded is reported instead. For example,
        // dateTaken 0 with dateAdded 1700 gives 1700.
        return this.dateTaken == 0 ? this.dateAdded : this.dateTaken;
    }

    public int getHeight() {
        return this.height;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public String getName() {
        // Returns displayName as stored, not a name derived from path.
        return this.displayName;
    }

    /**
     * Writes id, path, size, displayName, dateAdded, dateTaken, title, width and height in that
     * order. The Parcel constructor reads in the same order, so both must change together.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.displayName);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.dateTaken);
        dest.writeString(this.title);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public Screenshot(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.size = in.readLong();
        this.displayName = in.readString();
        this.dateAdded = in.readLong();
        this.dateTaken = in.readLong();
        this.title = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }
}
