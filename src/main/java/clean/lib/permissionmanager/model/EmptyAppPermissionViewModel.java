/*
 * Placeholder row with no title and no PermissionInfo that stores its own granted flag. Without
 * it, the base isGranted would always report false for a null info.
 */
package clean.lib.permissionmanager.model;

import permission.PermissionInfo;

public class EmptyAppPermissionViewModel extends AppPermissionViewModel {
            public EmptyAppPermissionViewModel(String comment, boolean granted) {
               super((String)null, comment, (PermissionInfo)null);
               this.granted = granted;
            }

            @Override
            public final boolean isGranted() {
               return this.granted;
            }

            public final boolean  granted;
         }
