/*
 * Holds one backed-up APK file's name, path, modification time, version, size text and state, plus
 * a sort key fixed at construction. It travels between screens as a Parcelable, and Glide can use
 * it as a model key whose digest and hash come from the file path alone. The parcel constructor
 * restores the stored sort key rather than recomputing it.
 */
package clean.lib.appmanager.model;

import handler.DigestItem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2;

import java.security.MessageDigest;
import java.util.Locale;

import com.bumptech.glide.load.Key;

public class BackupApk implements DigestItem, Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<BackupApk> CREATOR = new Parcelable.Creator<BackupApk>() {
        @Override
        public BackupApk createFromParcel(Parcel source) {
            return new BackupApk(source);
        }

        @Override
        public BackupApk[] newArray(int size) {
            return new BackupApk[size];
        }
    };
    public String fileName;
    public String filePath;
    public long modifyTime;
    public String versionName;
    public String fileSize;
    public int state;
    public final String appCompareName;

    public BackupApk(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
        // Sort key; names that don't start with a letter are grouped under '#'
        String compareName = dxCNPHof_2.zBFoikda(fileName.toUpperCase(Locale.getDefault()));
        // Example: a key of "7ZIP" becomes "#7ZIP", while an empty key stays empty because the
        // length check fails first.
        if (compareName != null && compareName.length() > 0 && !Character.isLetter(compareName.charAt(0))) {
            compareName = '#' + compareName;
        }
        // A null key falls back to the raw fileName, not its upper-cased form.
        this.appCompareName = compareName != null ? compareName : this.fileName;
    }

    /**
     * Only the path feeds the digest; a null path adds no bytes.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (this.filePath != null) {
            messageDigest.update(this.filePath.getBytes(Key.CHARSET));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since any reordering shifts
     * every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(this.fileName);
        parcel.writeString(this.filePath);
        parcel.writeLong(this.modifyTime);
        parcel.writeString(this.versionName);
        parcel.writeString(this.fileSize);
        parcel.writeInt(this.state);
        parcel.writeString(this.appCompareName);
    }

    public BackupApk(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.modifyTime = in.readLong();
        this.versionName = in.readString();
        this.fileSize = in.readString();
        this.state = in.readInt();
        this.appCompareName = in.readString();
    }

    @Override
    public String getPath() {
        return filePath;
    }

    @Override
    public int hashCode() {
        return filePath.hashCode();
    }
}
