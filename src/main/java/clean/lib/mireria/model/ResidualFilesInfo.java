/*
 * Carries an app name and a list of directory path strings across an Android Parcel. writeToParcel
 * writes the name and then the list, and CREATOR reads them back in that same order into a new
 * instance. Changing one order without the other would put data into the wrong fields.
 */
package clean.lib.mireria.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description 保存残留文件的信息
 */
public class ResidualFilesInfo implements Parcelable {

	public String appName;
	public List<String> residualFilesDirs;

	public ResidualFilesInfo() {
		//非常简单的pojo、默认构造函数即可
	}

	public static final Creator<ResidualFilesInfo> CREATOR = new Creator() {
		@Override
		public final ResidualFilesInfo createFromParcel(Parcel in) {
			ResidualFilesInfo instance = new ResidualFilesInfo();
			instance.appName = in.readString();
			instance.residualFilesDirs = in.createStringArrayList();
			return instance;
		}

		@Override
		public final ResidualFilesInfo[] newArray(int i) {
			return new ResidualFilesInfo[i];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeString(this.appName);
		out.writeStringList(this.residualFilesDirs);
	}

}
