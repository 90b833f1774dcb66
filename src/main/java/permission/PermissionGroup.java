/*
 * Each constant pairs a title resource with the permission names it stands for. Phone_V8 on one
 * side, and Phone_V9 with CallLog_V9 on the other, are alternative sets for the same phone
 * permissions. Listing both sides would repeat READ_CALL_LOG, WRITE_CALL_LOG and
 * PROCESS_OUTGOING_CALLS.
 */
package permission;

import android.Manifest;

import fileexplorer.filemanager.ds.R;

/**
 * The runtime permission groups a screen may ask for, each with the permissions it covers and its
 * title. Phone and call log split on Android 9, where the call log permissions left the phone
 * group.
 */
public enum PermissionGroup {
    Calendar(R.string.title_permission_group_calendar,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
    Camera(R.string.title_permission_group_camera, Manifest.permission.CAMERA),
    Contacts(R.string.title_permission_group_contacts,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS),
    Location(R.string.title_permission_group_location,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    Microphone(R.string.title_permission_group_microphone, Manifest.permission.RECORD_AUDIO),
    Message(R.string.title_permission_group_message,
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS),
    Storage(R.string.title_permission_group_storage,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    /**
     * Layout from before the split: the three call log permissions are still inside the phone
     * group.
     */
    Phone_V8(R.string.title_permission_group_phone,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS),
    /**
     * Compared with Phone_V8, this gains READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS and gives
     * READ_CALL_LOG, WRITE_CALL_LOG and PROCESS_OUTGOING_CALLS to CallLog_V9.
     */
    Phone_V9(R.string.title_permission_group_phone,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP),
    CallLog_V9(R.string.title_permission_group_call_log,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS),
    /**
     * These permissions are written as literal strings rather than Manifest constants, so the enum
     * compiles against SDKs that predate them.
     */
    Notification(R.string.title_permission_group_notification, "android.permission.POST_NOTIFICATIONS"),
    Media(R.string.title_permission_group_media, "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");

    /**
     * String resource id of the title shown for the group; Phone_V8 and Phone_V9 share one id.
     */
    public final int titleRes;

    /**
     * Holds the varargs array that was passed in, and every use of a constant shares that same
     * array, so callers should read it and not write into it.
     */
    public final String[] permissions;

    PermissionGroup(int titleRes, String... permissions) {
        this.titleRes = titleRes;
        this.permissions = permissions;
    }
}
