// Stands in for the Facebook SDK's in-app purchase logging bridge to Play Billing. There is no
// Play Store here, so no purchase details are found and the follow-up runs at once.
package billing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BillingClientBridge {
    /** The purchase ids whose details are logged. */
    public final CopyOnWriteArraySet<String> purchaseIds = new CopyOnWriteArraySet<>();

    /** Queries the details of the purchases, then runs the follow-up. */
    public void queryDetails(List<String> ids, Runnable then) {
        // ids is ignored; the SDK queries Play Billing for them.
        then.run();
    }
}
