package app.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Hands content to other apps through the system's share sheet.
 */
public final class ShareHelper {

    /** Shares one uri of the given type. */
    public static void shareUri(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startChooser(context, intent);
    }

    /** Shares the items: one as a single stream, more as a list of streams of a common type. */
    public static void share(Context context, ArrayList<ShareItem> items) {
        if (items.size() == 1) {
            shareUri(context, items.get(0).uri, items.get(0).mimeType);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        String mimeType = null;
        for (ShareItem item : items) {
            uris.add(item.uri);
            mimeType = mimeType == null || mimeType.equals(item.mimeType) ? item.mimeType : commonType(mimeType, item.mimeType);
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startChooser(context, intent);
    }

    // "image/png" and "image/jpeg" share "image/*"; types of different kinds share only "*/*".
    public static String commonType(String first, String second) {
        String kind = first.substring(0, Math.max(first.indexOf('/'), 0));
        return !kind.isEmpty() && second.startsWith(kind + "/") ? kind + "/*" : "*/*";
    }

    public static void startChooser(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** One thing to share: its uri and type. */
    public static final class ShareItem {
        public final Uri uri;
        public final String mimeType;

        public ShareItem(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }
}
