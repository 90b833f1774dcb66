/*
 * Parcelable threat entry holding a title, a description, a drawable resource id and a type.
 * writeToParcel and CREATOR must keep the same field order, or the values read back land in the
 * wrong fields.
 */
package clean.lib.antivirus.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ThreatData implements Parcelable {

    public String title;
    public String description;
    @DrawableRes
    public int iconDrawableRes;
    public int threatType;

    public ThreatData(String title, String description, @DrawableRes int iconDrawableRes, int threatType) {
        this.title = title;
        this.description = description;
        this.iconDrawableRes = iconDrawableRes;
        this.threatType = threatType;
    }

    /**
     * Used by CREATOR, which fills the fields one by one after construction.
     */
    public ThreatData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(iconDrawableRes);
        dest.writeInt(threatType);
    }

    /**
     * Reads the four fields back in the order they were written. It always builds a plain
     * ThreatData through the empty constructor and reads only these four fields.
     */
    public static final Parcelable.Creator<ThreatData> CREATOR
            = new Parcelable.Creator<ThreatData>() {
        public ThreatData createFromParcel(Parcel in) {
            ThreatData data = new ThreatData();
            data.title = in.readString();
            data.description = in.readString();
            data.iconDrawableRes = in.readInt();
            data.threatType = in.readInt();
            return data;
        }

        public ThreatData[] newArray(int size) {
            return new ThreatData[size];
        }
    };
}
