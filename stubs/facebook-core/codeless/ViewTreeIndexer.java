// Stands in for the Facebook SDK's codeless view indexer: sends the app's view tree for event
// set-up. Nothing is sent here; the digest of the last tree is kept so a same tree is not resent.
package codeless;

import com.facebook.AccessToken;

public final class ViewTreeIndexer {
    public static final String TAG = "ViewIndexer";

    /** Runs the repeating index task; null until scheduled. */
    public java.util.Timer indexingTimer;
    /** The index task waiting to be scheduled. */
    public java.util.TimerTask pendingTask;
    /** The digest of the last tree sent. */
    public String previousDigest;

    public void sendTree(Object request, String digest) {
        previousDigest = digest;
    }

    public static final class RequestFactory {
        /** The index request for a tree; there is no server, so there is none. */
        public static Object buildIndexRequest(String tree, AccessToken accessToken, String applicationId) {
            return null;
        }
    }
}
