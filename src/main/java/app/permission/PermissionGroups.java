/*
 * Holds fixed sets of Android permission names used to classify what installed apps request.
 * permissionGroups pairs each numbered group with its permission names, and InstalledAppScanner
 * turns every match into bit (1 << id) of an app's mask. The other two sets list sensitive and
 * storage permissions separately. All sets are filled once, in the static initializer on first use
 * of the class. They are ordinary mutable HashSets, so any change to them is seen by every later
 * scan.
 */
package app.permission;

import permissioninfo.PermissionGroup;

import java.util.HashSet;

public final class PermissionGroups {

    /**
     * Eleven groups with ids 0 to 10, each used once, so masks fit in the low 11 bits of an int.
     * Java masks int shift distances to five bits, so an id of 32 would set the same bit as id 0.
     */
    public static final HashSet<PermissionGroup> permissionGroups;
    /**
     * Overlaps the groups: camera, package query, location and boot permissions here also sit in
     * groups. ACCESS_MEDIA_LOCATION is grouped but not listed here.
     */
    public static final HashSet<String> sensitivePermissions;
    /**
     * None of these storage permissions is in any group, so requesting them never changes an app's
     * mask or count.
     */
    public static final HashSet<String> storagePermissions;

    static {
        // Each set uses double-brace initialization, which creates an anonymous HashSet subclass
        // whose instance initializer performs the adds.
        HashSet<String> hashSet = new HashSet<String>() {
            {
                add("android.permission.CAMERA");
                add("android.permission.QUERY_ALL_PACKAGES");
                add("android.permission.ACCESS_COARSE_LOCATION");
                add("android.permission.ACCESS_FINE_LOCATION");
                add("android.permission.ACCESS_BACKGROUND_LOCATION");
                add("android.permission.RECEIVE_BOOT_COMPLETED");
            }
        };
        sensitivePermissions = hashSet;
        storagePermissions = new HashSet<String>() {
            {
                add("android.permission.READ_EXTERNAL_STORAGE");
                add("android.permission.WRITE_EXTERNAL_STORAGE");
                add("android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        };
        HashSet<String> hashSet2 = new HashSet<String>() {
            {
                add("android.permission.ACCESS_COARSE_LOCATION");
                add("android.permission.ACCESS_FINE_LOCATION");
                add("android.permission.ACCESS_BACKGROUND_LOCATION");
                add("android.permission.ACCESS_MEDIA_LOCATION");
            }
        };
        HashSet<String> hashSet3 = new HashSet<String>() {
            {
                add("android.permission.CAMERA");
            }
        };
        HashSet<String> hashSet4 = new HashSet<String>() {
            {
                add("android.permission.RECORD_AUDIO");
            }
        };
        HashSet<String> hashSet5 = new HashSet<String>() {
            {
                add("android.permission.RECEIVE_BOOT_COMPLETED");
            }
        };
        HashSet<String> hashSet6 = new HashSet<String>() {
            {
                add("android.permission.READ_CONTACTS");
                add("android.permission.WRITE_CONTACTS");
                add("android.permission.GET_ACCOUNTS");
            }
        };
        HashSet<String> hashSet7 = new HashSet<String>() {
            {
                add("android.permission.READ_PHONE_STATE");
                add("android.permission.READ_PHONE_NUMBERS");
                add("android.permission.CALL_PHONE");
                add("android.permission.READ_CALL_LOG");
                add("android.permission.WRITE_CALL_LOG");
                add("android.permission.ANSWER_PHONE_CALLS");
            }
        };
        HashSet<String> hashSet8 = new HashSet<String>() {
            {
                add("android.permission.BODY_SENSORS");
            }
        };
        HashSet<String> hashSet9 = new HashSet<String>() {
            {
                add("android.permission.ACTIVITY_RECOGNITION");
            }
        };
        HashSet<String> hashSet10 = new HashSet<String>() {
            {
                add("android.permission.SEND_SMS");
                add("android.permission.RECEIVE_SMS");
                add("android.permission.READ_SMS");
            }
        };
        HashSet<String> hashSet11 = new HashSet<String>() {
            {
                add("android.permission.READ_CALENDAR");
                add("android.permission.WRITE_CALENDAR");
            }
        };
        HashSet<String> hashSet12 = new HashSet<String>() {
            {
                add("android.permission.QUERY_ALL_PACKAGES");
            }
        };
        // Ids are passed explicitly and do not follow insertion order: 0 activity recognition, 1
        // body sensors, 2 calendar, 3 camera, 4 contacts, 5 location, 6 phone, 7 package query, 8
        // boot, 9 audio, 10 SMS. The HashSet keeps no order, so code that needs id order must
        // sort.
        HashSet<PermissionGroup> hashSet13 = new HashSet<PermissionGroup>() {
            {
                add(new PermissionGroup(0, hashSet9));
                add(new PermissionGroup(2, hashSet11));
                add(new PermissionGroup(3, hashSet3));
                add(new PermissionGroup(4, hashSet6));
                add(new PermissionGroup(5, hashSet2));
                add(new PermissionGroup(6, hashSet7));
                add(new PermissionGroup(7, hashSet12));
                add(new PermissionGroup(8, hashSet5));
                add(new PermissionGroup(9, hashSet4));
                add(new PermissionGroup(1, hashSet8));
                add(new PermissionGroup(10, hashSet10));
            }
        };
        permissionGroups = hashSet13;
    }
}
