/*
 * Holds one clipboard entry as an id, a capture timestamp and its text, and flattens it into a
 * Parcel so an Intent extra can carry it between screens. The two-argument constructor leaves the
 * id at 0.
 */
package clean.lib.clipboardmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail text of a clip
 *  1. Contain the detail text of a clip board content
 *  2. Implements Parcelable that can pass between activities
 */
public class ClipContent implements Parcelable {
    public long id;
    public long timestamp;
    public String text;

    public ClipContent() {
    }

    public ClipContent(long timestamp, String text) {
        this(0, timestamp, text);
    }

    public ClipContent(long id, long timestamp, String text) {
        this.id = id;
        this.timestamp = timestamp;
        this.text = text;
    }

    public String toString() {
        return "Timestamp: " + this.timestamp + ", text: " + text;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order id, timestamp, text. createFromParcel reads them back in
     * that same order, so the two methods must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(timestamp);
        out.writeString(text);
    }

    public static final Creator<ClipContent> CREATOR = new Creator<ClipContent>() {
        public ClipContent createFromParcel(Parcel in) {
            ClipContent clip = new ClipContent();
            clip.id = 0;
            clip.id = in.readLong();
            clip.timestamp = in.readLong();
            clip.text = in.readString();
            return clip;
        }

        public ClipContent[] newArray(int size) {
            return new ClipContent[size];
        }
    };
}
