// Stands in for the Trustlook cloud-scan SDK's scan listener, under the names the app overrides.
package cloudscan;

import java.util.List;

public abstract class ScanListener {
    /** The scan has started. */
    public abstract void onScanStarted();

    /** One item was scanned: index counts from 1 up to total. */
    public abstract void reportTrustlookResult(int index, int total, com.trustlook.sdk.data.PmWuSOdO_2 result);

    /** The scan failed with an error code and message. */
    public abstract void putIntString(int errorCode, String message);

    /** The scan finished with every item's result. */
    public abstract void setItems(List<com.trustlook.sdk.data.PmWuSOdO_2> items);

    /** The scan was canceled. */
    public abstract void flush();
}
