/*
 * Describes one launchable app by package and activity name, with a label that is loaded lazily
 * and a separate sort label. It serves as a disk-cache key through its package name, sorts by
 * label, and can be sent in a Parcel. getAppLabel fills appLabel and sortLabel on first use; only
 * packageName, activityName and appLabel cross a Parcel.
 */
package clean.lib.selmemex.model;

import app.selmemex.GameAppStore;

import handler.CacheKey;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class GameApp implements CacheKey, Parcelable, Comparable<GameApp> {
    public String packageName;
    public String activityName;
    public String appLabel;
    public String sortLabel;
    public boolean checked = false;

    public GameApp(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With a null package name nothing is added to the digest, so such entries all share the
        // same key contribution.
        String str = this.packageName;
        if (str != null) {
            messageDigest.update(str.getBytes(Key.CHARSET));
        }
    }

    @Override
    public int compareTo(@NonNull GameApp app) {
        // Each side falls back from sortLabel to appLabel to packageName. For example, an app with
        // only packageName "b.pkg" sorts after one whose appLabel is "a" and before one whose
        // sortLabel is "c".
        String label = this.sortLabel;
        if (label == null) {
            label = this.appLabel;
            if (label == null) {
                label = this.packageName;
            }
        }
        String label2 = app.sortLabel;
        if (label2 == null) {
            label2 = app.appLabel;
            if (label2 == null) {
                label2 = app.packageName;
            }
        }
        return label.compareTo(label2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GameApp) {
            GameApp gameApp = (GameApp) obj;
            // Two entries are equal only when both package and activity names match; labels and
            // the checked flag are ignored, as they are in hashCode.
            if (gameApp.packageName.equals(this.packageName) && gameApp.activityName.equals(this.activityName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int hashCode() {
        return this.activityName.hashCode() * this.packageName.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in createFromParcel. sortLabel and
        // checked are not written, so a copy read back starts with checked false and no sort
        // label.
        parcel.writeString(this.packageName);
        parcel.writeString(this.activityName);
        parcel.writeString(this.appLabel);
    }

    public String getAppLabel(Context context) {
        // The activity's label is looked up only while appLabel is null. If the lookup throws,
        // appLabel stays null, so the next call tries again.
        if (this.appLabel == null) {
            PackageManager packageManager = GameAppStore.getInstance(context).packageManager;
            ComponentName componentName = new ComponentName(this.packageName, this.activityName);
            String label = null;
            try {
                label = packageManager.getActivityInfo(componentName, 0).loadLabel(packageManager).toString();
            } catch (Exception e2) {
                GameAppStore.log.error(null, e2);
            }
            this.appLabel = label;
            if (!TextUtils.isEmpty(label)) {
                // sortLabel is set only for a non-empty label, so compareTo falls back to appLabel
                // or packageName otherwise.
                this.sortLabel = dxCNPHof_2.zBFoikda(this.appLabel);
            }
        }
        return this.appLabel;
    }

    public GameApp() {
    }

    public final static Parcelable.Creator<GameApp> CREATOR = new Parcelable.Creator<GameApp>() {
        @Override
        public GameApp createFromParcel(Parcel parcel) {
            GameApp gameApp = new GameApp();
            // Rebuilds the fields in the same order writeToParcel wrote them.
            gameApp.checked = false;
            gameApp.packageName = parcel.readString();
            gameApp.activityName = parcel.readString();
            gameApp.appLabel = parcel.readString();
            return gameApp;
        }

        @Override
        public GameApp[] newArray(int i) {
            return new GameApp[i];
        }
    };
}
