/*
 * One object implements two callback interfaces. As a ByteProgressListener it lets a copy poll for
 * cancellation by task id. As a billing listener it logs the acknowledgement result for a purchase
 * token.
 */
package app.click;

import app.base.ByteProgressListener;
import app.base.EntryStore;
import app.core.Logger2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Progress of a copy that runs under a task id, as a copy step reads it: the copy stops once the
 * task's progress dialog has been cancelled (its id is then in the EntryStore). The bytes done are
 * not shown, because that dialog shows a message and no bar.
 * Kind 1 instead answers the acknowledgement of the purchase whose token is taskId.
 */
public final class CopyProgressListener implements ByteProgressListener, AcknowledgePurchaseResponseListener {
    public static final Logger2 LOG = Logger2.forClass(CopyProgressListener.class);
    public final String taskId;
    public final int kind;

    public CopyProgressListener(String taskId, int kind) {
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public void onBytesProgress(long completed) {
    }

    @Override
    public boolean isCancelled() {
        // Nothing is stopped here; the result only says whether the task id has an entry in the
        // EntryStore.
        return EntryStore.containsEntry(taskId);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The response is only logged; no response code leads to a retry or any state change.
        LOG.debug("Acknowledge purchase " + taskId + ", responseCode: "
                + billingResult.getResponseCode());
    }
}
