/*
 * Carries the latest published app version and its update-prompt settings as public fields, and
 * moves them between components through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same sequence and with the same
 * types: a byte per boolean, longs, strings and one string array. Parcel values carry no names, so
 * reordering or adding a field on only one side shifts every later read onto the wrong bytes.
 */
package com.welvelix.common.appupdate.model;

import app.lock.action.ActionType;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestVersionInfo implements Parcelable {

    public static final Creator<LatestVersionInfo> CREATOR = new Creator<LatestVersionInfo>() {
        // Read parcelled data in the same order with writing
        @Override
        public LatestVersionInfo createFromParcel(Parcel source) {
            LatestVersionInfo latestVersionInfo = new LatestVersionInfo();
            // A boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte
            // reads back as true.
            latestVersionInfo.autoPopupEnabled = source.readByte() != 0;
            latestVersionInfo.versionCode = source.readLong();
            latestVersionInfo.versionName = source.readString();
            // createStringArray rebuilds the array that writeStringArray wrote in the fourth slot,
            // with the same length and order.
            latestVersionInfo.descriptions = source.createStringArray();
            latestVersionInfo.minSkippableVersionCode = source.readLong();
            latestVersionInfo.openUrl = source.readString();
            latestVersionInfo.title = source.readString();
            latestVersionInfo.forceUpdateEnabled = source.readByte() != 0;
            latestVersionInfo.imageUrl = source.readString();
            latestVersionInfo.frequencyMode = source.readString();
            latestVersionInfo.minAndroidVersionCode = source.readLong();
            latestVersionInfo.backKeyExitEnabled = source.readByte() != 0;
            latestVersionInfo.inAppUpdateForegroundEnabled = source.readByte() != 0;
            latestVersionInfo.autoUpdateEnabled = source.readByte() != 0;
            return latestVersionInfo;
        }

        @Override
        public LatestVersionInfo[] newArray(int size) {
            // Required by the Parcelable contract; the new array's elements all start as null.
            return new LatestVersionInfo[size];
        }
    };


    // Fields of LatestVersionInfo are put in alphabet order. Make sure to have a check with writeToParcel.
    public boolean autoPopupEnabled;

    public boolean autoUpdateEnabled;

    // 是否响应返回键
    public boolean backKeyExitEnabled;
    public String[] descriptions;
    // 是否强制更新
    public boolean forceUpdateEnabled;
    // 频次模式
    public String frequencyMode;
    // 图片url
    public String imageUrl;
    // 前台是否静默更新
    public boolean inAppUpdateForegroundEnabled;
    // 当前应用支持的最低Android版本号
    public long minAndroidVersionCode;
    // 当前应用可以忽略不更新的最低版本号
    public long minSkippableVersionCode = 0;
    // 点击“更新”之后跳转的链接
    public String openUrl;
    // 更新标题
    public String title;
    public ActionType updateMode;
    public long versionCode;
    public String versionName;

    /**
     * createFromParcel uses this constructor and then assigns each parcelled field itself.
     */
    public LatestVersionInfo() {
    }

    public LatestVersionInfo(int i) {
    }

    @Override
    public final int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Remember to add to createFromParcel with the same order.
        dest.writeByte(autoPopupEnabled ? (byte) 1 : 0);
        // versionCode sits second, right after the autoPopupEnabled byte, and createFromParcel
        // reads it back with readLong at that same position.
        dest.writeLong(versionCode);
        dest.writeString(versionName);
        dest.writeStringArray(descriptions);
        dest.writeLong(minSkippableVersionCode);
        dest.writeString(openUrl);
        dest.writeString(title);
        dest.writeByte(forceUpdateEnabled ? (byte) 1 : 0);
        dest.writeString(imageUrl);
        dest.writeString(frequencyMode);
        // minAndroidVersionCode is a long, so it must be read back with readLong and not readInt,
        // or the following bytes would be misread.
        dest.writeLong(minAndroidVersionCode);
        dest.writeByte(backKeyExitEnabled ? (byte) 1 : 0);
        dest.writeByte(inAppUpdateForegroundEnabled ? (byte) 1 : 0);
        // autoUpdateEnabled is written last, and createFromParcel reads it last to match.
        dest.writeByte(autoUpdateEnabled ? (byte) 1 : 0);
    }
}
