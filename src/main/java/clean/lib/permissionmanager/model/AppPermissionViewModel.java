/*
 * Parcelable row model that pairs a title and comment with a PermissionInfo. The info supplies
 * both the granted state and the hash. Parceling writes title, comment and info in that order, and
 * the Parcel constructor reads them back in the same order.
 */
package clean.lib.permissionmanager.model;

import permission.PermissionInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class AppPermissionViewModel implements Parcelable{
    public AppPermissionViewModel(String title, String comment, PermissionInfo info) {
                 this.title = title;
               this.comment = comment;
                this.info = info;
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final int hashCode() {
               // The hash follows only the permission name. Every model without an info shares one
               // fixed constant.
               return this.info != null ? this.info.name.hashCode() : 67081517;
            }

            public final String title;

            public boolean isGranted() {
               // A missing info counts as not granted.
               return this.info != null && this.info.granted;
            }

            @Override
            public final void writeToParcel(Parcel parcel, int flags) {
              parcel.writeString(this.title);
              parcel.writeString(this.comment);
              // The read order in the Parcel constructor must match this write order, or the
              // fields are restored into the wrong slots.
              parcel.writeParcelable(this.info, flags);
   }

            public AppPermissionViewModel (Parcel parcel) {
                 this.title = parcel.readString();
                 this.comment = parcel.readString();
               this.info = (PermissionInfo)parcel.readParcelable(PermissionInfo.class.getClassLoader());
            }

            /**
             * Android uses this creator to rebuild instances from a Parcel, including arrays of
             * them.
             */
            public static final Parcelable.Creator<AppPermissionViewModel> CREATOR = new Creator() {
               @Override
               public final Object createFromParcel(Parcel parcel) {
                  return new AppPermissionViewModel(parcel);
               }

               @Override
               public final Object[] newArray(int i) {
                  return new AppPermissionViewModel[i];
               }
            };
            public final String comment;
            public final PermissionInfo info;
}
