/*
 * Describes one storage root reported by a document provider and answers which kind it is.
 * fromCursor fills the fields from a roots cursor row. The is... predicates classify a root only
 * by comparing authority with the constants below, rootId with fixed ids or prefixes, and for
 * storage volumes some flag bits. writeToParcel and CREATOR move the same ten fields in one fixed
 * order. Equality and hashing use only authority and rootId, so two rows for the same root with
 * different titles or sizes count as equal.
 */
package fileexplorer.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One root row of a provider. Which group and category a root belongs to follows from its
 * authority and root id; storage kinds follow from the flag bits the storage providers set
 * (0x20000 primary volume, 0x40000 secondary volume, 0x80000 SD card, 0x100000 USB disk).
 */
public class RootInfo implements Parcelable {
    public static final String PREFIX = "fileexplorer.filemanager.ds.";
    public static final String EXTERNAL_AUTHORITY = PREFIX + "externalstorage.documents";
    public static final String MEDIA_AUTHORITY = PREFIX + "media.documents";
    public static final String NONMEDIA_AUTHORITY = PREFIX + "nonmedia.documents";
    /**
     * This resolves to the same string as AppsProvider.AUTHORITY, which is spelled out separately
     * there, so the two must change together or isAppRoot stops matching that provider.
     */
    public static final String APPS_AUTHORITY = PREFIX + "apps.documents";
    public static final String CLOUD_AUTHORITY = PREFIX + "cloudstorage.documents";
    public static final String USB_AUTHORITY = PREFIX + "usbstorage.documents";
    public static final String DOWNLOADS_AUTHORITY = PREFIX + "downloads.documents";
    public static final String NETWORK_AUTHORITY = PREFIX + "networkstorage.documents";
    public static final String RECENTS_AUTHORITY = PREFIX + "recents";

    public String authority;
    public String rootId;
    public String documentId;
    public int flags;
    public String title;
    public String summary;
    public String path;
    /**
     * -1 stands for an unknown size until fromCursor or the Parcel sets a value.
     */
    public long availableBytes = -1;
    public long totalBytes = -1;
    /** The connection type for network roots ("server" or "client"), null otherwise. */
    public String derivedTag;

    public RootInfo() {
    }

    /**
     * authority is passed in because it is not a column of the row. derivedTag is set only for
     * network roots and stays null for every other root.
     */
    public static RootInfo fromCursor(Cursor cursor, String authority) {
        RootInfo root = new RootInfo();
        root.authority = authority;
        root.rootId = DocumentInfo.getCursorString(cursor, "root_id");
        root.documentId = DocumentInfo.getCursorString(cursor, "document_id");
        root.flags = DocumentInfo.getCursorInt(cursor, "flags");
        root.title = DocumentInfo.getCursorString(cursor, "title");
        root.summary = DocumentInfo.getCursorString(cursor, "summary");
        root.path = DocumentInfo.getCursorString(cursor, "path");
        root.availableBytes = DocumentInfo.getCursorLong(cursor, "available_bytes");
        root.totalBytes = DocumentInfo.getCursorLong(cursor, "capacity_bytes");
        if (NETWORK_AUTHORITY.equals(authority)) {
            // Bit 0x10000000 marks the device's own FTP server root.
            root.derivedTag = (root.flags & 0x10000000) != 0 ? "server" : "client";
        }
        return root;
    }

    /**
     * Static so that it can take null, which gives false; the instance checks below call it with
     * this.
     */
    public static boolean isExternalStorage(RootInfo root) {
        return root != null && EXTERNAL_AUTHORITY.equals(root.authority);
    }

    /**
     * Counts only the primary volume, so secondary volumes, USB and network roots all give false.
     */
    public boolean isStorage() {
        return isInternalStorage();
    }

    public boolean isInternalStorage() {
        return isExternalStorage(this) && "primary".equals(rootId);
    }

    public boolean isSecondaryStorage() {
        // Any root id that starts with "secondary" counts, so both "secondary1" and
        // "secondaryABCD" match.
        return isExternalStorage(this) && rootId != null && rootId.startsWith("secondary");
    }

    public boolean isSdCard() {
        // An SD card is a secondary volume with bit 0x80000 set; a secondary volume with neither
        // the SD nor the USB bit answers false to both checks.
        return isSecondaryStorage() && (flags & 0x80000) != 0;
    }

    public boolean isUsb() {
        // True for a secondary volume flagged as a USB disk, and also for any root of the separate
        // USB storage provider, whatever its flags.
        return (isSecondaryStorage() && (flags & 0x100000) != 0) || isUsbRoot();
    }

    public boolean isUsbRoot() {
        return USB_AUTHORITY.equals(authority);
    }

    public boolean isHome() {
        return isExternalStorage(this) && "home".equals(rootId);
    }

    public boolean isThisDevice() {
        // Both the "phone" and the "root" ids stand for the whole device.
        return isExternalStorage(this) && ("phone".equals(rootId) || "root".equals(rootId));
    }

    /**
     * Matches any root of the downloads provider, while isDownloadRoot below matches only the
     * download category of the non-media provider.
     */
    public boolean isDownload() {
        return DOWNLOADS_AUTHORITY.equals(authority);
    }

    public boolean isDownloadRoot() {
        return NONMEDIA_AUTHORITY.equals(authority) && "download_root".equals(rootId);
    }

    public boolean isRecents() {
        return RECENTS_AUTHORITY.equals(authority);
    }

    public boolean isMediaRoot() {
        return MEDIA_AUTHORITY.equals(authority);
    }

    public boolean isImage() {
        return isMediaRoot() && "images_root".equals(rootId);
    }

    public boolean isVideo() {
        return isMediaRoot() && "videos_root".equals(rootId);
    }

    public boolean isAudio() {
        return isMediaRoot() && "audio_root".equals(rootId);
    }

    /**
     * The documents category belongs to the media provider, while archives and APKs belong to the
     * non-media one.
     */
    public boolean isDocument() {
        return MEDIA_AUTHORITY.equals(authority) && "document_root".equals(rootId);
    }

    public boolean isArchive() {
        return NONMEDIA_AUTHORITY.equals(authority) && "archive_root".equals(rootId);
    }

    public boolean isApk() {
        return NONMEDIA_AUTHORITY.equals(authority) && "apk_root".equals(rootId);
    }

    public boolean isCloudRoot() {
        return CLOUD_AUTHORITY.equals(authority);
    }







    /** Category roots offered beside the media ones: archives and APK files. */
    public boolean isTypeRoot() {
        return isArchive() || isApk();
    }

    public boolean isCategoryRoot() {
        return isDownloadRoot();
    }

    /**
     * Any non-media root other than archives, APKs and downloads, so it never overlaps isTypeRoot
     * or isDownloadRoot.
     */
    public boolean isTypeExtraRoot() {
        return NONMEDIA_AUTHORITY.equals(authority) && !isTypeRoot() && !isDownloadRoot();
    }

    public boolean isSpecialTypeRoot() {
        // The media counterpart: any media root other than images, videos, audio and documents.
        return MEDIA_AUTHORITY.equals(authority) && !isImage() && !isVideo() && !isAudio() && !isDocument();
    }

    public boolean isOtherTypeRoot() {
        return false;
    }

    public boolean isAppRoot() {
        return APPS_AUTHORITY.equals(authority);
    }

    public boolean isUserApp() {
        // Apps root ids end with a colon, like AppsProvider.USER_APPS, so the comparison must
        // include it.
        return isAppRoot() && "user_apps:".equals(rootId);
    }

    public boolean isExtraApp() {
        // Any apps root other than the user and system lists.
        return isAppRoot() && !"user_apps:".equals(rootId) && !"system_apps:".equals(rootId);
    }

    /** Folders the user bookmarked, listed by the external storage provider. */
    public boolean isBookmarkRoot() {
        return isExternalStorage(this) && rootId != null && rootId.startsWith("bookmark_");
    }

    /**
     * Folders the app itself offers beside the user's bookmarks: the Documents folder of the
     * primary storage ("home").
     */
    public boolean isLocalBookmark() {
        return isHome();
    }

    public boolean isPinnedFolder() {
        return isExternalStorage(this) && rootId != null && rootId.startsWith("pinned_");
    }

    public boolean isFavorite() {
        return isBookmarkRoot();
    }

    public boolean isNetwork() {
        return NETWORK_AUTHORITY.equals(authority);
    }

    public boolean isConnect() {
        // Any network root not tagged "server" counts as a remote connection, including one whose
        // tag is null.
        return isNetwork() && !"server".equals(derivedTag);
    }

    public boolean hasExtra() {
        // Only the network and USB providers qualify, and the check looks at the authority alone.
        return isNetwork() || isUsbRoot();
    }

    /** Bit 1 is the providers' "supports create" root flag. */
    public boolean isWritable() {
        return (flags & 1) != 0;
    }

    public boolean canCreateDirectory() {
        return isWritable();
    }

    /** Secondary volumes need access to be granted before files on them can be written. */
    public boolean requiresPermission() {
        // Needs both a "secondary" root id and the 0x40000 secondary-volume bit, so primary
        // storage never qualifies.
        return isSecondaryStorage() && (flags & 0x40000) != 0;
    }

    @Override
    public String toString() {
        return "Root{authority=" + authority + ", rootId=" + rootId + ", documentId=" + documentId
                + ", path=" + path + ", title=" + title + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RootInfo)) {
            return false;
        }
        RootInfo other = (RootInfo) o;
        // A refreshed row with a new title or new sizes still equals the old one. TextUtils.equals
        // treats two nulls as equal.
        return TextUtils.equals(authority, other.authority) && TextUtils.equals(rootId, other.rootId);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal roots hash alike. A null becomes the
        // text "null": authority null with rootId "x" hashes as "null:x".
        return (authority + ":" + rootId).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        // The fields are written in the order CREATOR reads them back; adding or moving a field
        // means changing both places the same way.
        dest.writeString(authority);
        dest.writeString(rootId);
        dest.writeString(documentId);
        dest.writeInt(flags);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(path);
        dest.writeLong(availableBytes);
        dest.writeLong(totalBytes);
        dest.writeString(derivedTag);
    }

    public static final Creator<RootInfo> CREATOR = new Creator<RootInfo>() {
        @Override
        public RootInfo createFromParcel(Parcel in) {
            RootInfo root = new RootInfo();
            // Reads the fields in exactly the order writeToParcel wrote them.
            root.authority = in.readString();
            root.rootId = in.readString();
            root.documentId = in.readString();
            root.flags = in.readInt();
            root.title = in.readString();
            root.summary = in.readString();
            root.path = in.readString();
            root.availableBytes = in.readLong();
            root.totalBytes = in.readLong();
            root.derivedTag = in.readString();
            return root;
        }

        @Override
        public RootInfo[] newArray(int size) {
            return new RootInfo[size];
        }
    };
}
