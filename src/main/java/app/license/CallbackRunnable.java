/*
 * Runs on demand to report a query-inventory failure: run casts the stored callback to
 * InventoryFailureListener and passes it a FailureReason picked from the stored code.
 */
package app.license;

public final class CallbackRunnable implements Runnable {

  public final int code;
  public final IabManager.QueryInventoryCallback callback;

  /**  Code 0 reports ServiceUnavailable to the listener, any other code reports Misc.  */
  public CallbackRunnable(IabManager.QueryInventoryCallback callback, int code) {
    this.code = code;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The cast throws ClassCastException unless the callback also implements
    // InventoryFailureListener.
    switch (code) {
      case 0:
        ((InventoryFailureListener) callback).onInventoryFailed(
          IabManager.FailureReason.ServiceUnavailable);
        break;

      default:
        ((InventoryFailureListener) callback).onInventoryFailed(
          IabManager.FailureReason.Misc);
    }
  }
}
