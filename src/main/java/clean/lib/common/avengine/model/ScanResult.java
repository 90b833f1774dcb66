/*
 * Parcelable record of one scan finding, holding a package name, MD5, score, state, virus name,
 * file path and summary. It is built either through createAppResult or by reading a Parcel written
 * by writeToParcel. The two Parcel methods must keep the same field order, and CREATOR is how
 * Android rebuilds instances from a Parcel.
 */
package clean.lib.common.avengine.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ScanResult implements Parcelable {
    public boolean isApp;
    public final String packageName;
    public final String md5;
    public int score;
    public final int scanState;
    public String virusName;
    public String path;
    public String summary;

    /**
     * App results always get isApp true and a null path; summary starts null because no
     * constructor argument sets it.
     */
    public static ScanResult createAppResult(int score, String packageName, String md5, String virusName) {
        return new ScanResult(true, packageName, md5, virusName, null, score);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public final String toString() {
        return "ScanResult{" +
                "mPackageName='" +
                packageName +
                "', mMd5='" +
                md5 +
                "', mScore=" +
                score +
                ", mScanState=" +
                scanState +
                ", mVirusName='" +
                virusName +
                "', mSummary='" +
                summary +
                "'}";
    }

    public ScanResult(boolean isApp, String packageName, String md5, String virusName, String path, int score) {
        this.isApp = isApp;
        this.packageName = packageName;
        this.md5 = md5;
        this.score = score;
        this.virusName = virusName;
        this.path = path;
        // Every instance built with this constructor gets state 2; only a parcel can carry another
        // value.
        this.scanState = 2;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as 1 or 0 because it is written with writeInt; the reader treats
        // only 1 as true.
        dest.writeInt(this.isApp ? 1 : 0);
        dest.writeString(this.packageName);
        dest.writeString(this.md5);
        dest.writeInt(this.score);
        dest.writeInt(this.scanState);
        dest.writeString(this.virusName);
        dest.writeString(this.path);
        dest.writeString(this.summary);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    public ScanResult(Parcel parcel) {
        this.isApp = parcel.readInt() == 1;
        this.packageName = parcel.readString();
        this.md5 = parcel.readString();
        this.score = parcel.readInt();
        this.scanState = parcel.readInt();
        this.virusName = parcel.readString();
        this.path = parcel.readString();
        this.summary = parcel.readString();
    }

    public static final Creator<ScanResult> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            return new ScanResult(source);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
