/*
 * Holds one screenshot entry of the recycle bin as immutable values, gives them to the photo
 * viewer and copies them through an Android Parcel. Equality and hashing use only id. getName
 * derives a display file name from sourcePath and falls back to the current time in milliseconds
 * when no usable name can be taken.
 */
package clean.lib.screenshotclean.model;

import app.util.FileUtils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.core.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import ui.photoview.PhotoViewFragment;

public class RecycleBinScreenshot implements PhotoViewFragment.PhotoInfo, Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the same order
     * that writeToParcel writes them.
     */
    public static final Parcelable.Creator<RecycleBinScreenshot> CREATOR = new Parcelable.Creator<RecycleBinScreenshot>() {
        public RecycleBinScreenshot createFromParcel(Parcel source) {
            return new RecycleBinScreenshot(source);
        }

        public RecycleBinScreenshot[] newArray(int size) {
            return new RecycleBinScreenshot[size];
        }
    };
    public final long id;
    public final String sourcePath;
    public final String uuid;
    public final long deletedTime;
    public final int width;
    public final int height;
    public final long size;
    public final long dateTaken;

    public RecycleBinScreenshot(int width, String path, String uuid, int height, long id, long deletedTime, long size, long dateTaken) {
        this.id = id;
        this.sourcePath = path;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
        this.width = width;
        this.height = height;
        this.size = size;
        this.dateTaken = dateTaken;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public long getDateTaken() {
        return this.dateTaken;
    }

    /**
     * Two entries are equal when their ids match, whatever their paths or sizes differ in;
     * hashCode uses the same id, so the pair stays consistent in hash sets and maps.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            return this.id == ((RecycleBinScreenshot) o).id;
        }
    }

    public int getHeight() {
        return this.height;
    }

    public String getPath() {
        return this.sourcePath;
    }

    public long getSize() {
        return this.size;
    }

    public int getWidth() {
        return this.width;
    }

    public int hashCode() {
        return Objects.hashCode(Long.valueOf(this.id));
    }

    @Override
    public String getName() {
        String decoded;
        String path = this.sourcePath;
        Logger2 logger2 = FileUtils.logger;
        // The query part is cut off only when '?' is not the first character.
        int i = path.indexOf("?");
        if (i > 0) {
            path = path.substring(0, i);
        }
        int start = path.lastIndexOf("/");
        // With no slash, or with the slash as the last character, there is no name segment, so the
        // current time is returned instead.
        if (start < 0 || start >= path.length() - 1) {
            return String.valueOf(System.currentTimeMillis());
        }
        try {
            // Example: the segment "a%20b.png!x" decodes to "a b.png!x". The dot at index 3 comes
            // before the '!' at 7, so the name becomes "a b.png". A name whose '!' comes before
            // its first dot is kept whole.
            decoded = URLDecoder.decode(path.substring(start + 1), "UTF-8");
            int dotIndex = decoded.indexOf(".");
            int exclamationIndex = decoded.indexOf("!");
            if (dotIndex > 0 && exclamationIndex > 0 && dotIndex < exclamationIndex) {
                decoded = decoded.substring(0, exclamationIndex);
            }
            // Replaces every |, /, :, *, ?, ", < and > with an underscore.
            decoded = decoded.replaceAll("[\\|/|:|*|?|\"|<|>|\\|]", "_");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            decoded = String.valueOf(System.currentTimeMillis());
        }
        return decoded;
    }

    /**
     * The field order here must match the Parcel constructor exactly, so adding or reordering a
     * field means changing both.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.sourcePath);
        dest.writeString(this.uuid);
        dest.writeLong(this.deletedTime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeLong(this.dateTaken);
    }

    public RecycleBinScreenshot(Parcel in) {
        this.id = in.readLong();
        this.sourcePath = in.readString();
        this.uuid = in.readString();
        this.deletedTime = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.dateTaken = in.readLong();
    }
}
