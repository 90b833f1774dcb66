/*
 * Completion hook that UmpConsentManager.handleUmp invokes directly or hands to its request
 * callbacks.
 */
package ads.util;

public interface UmpCompleteCallback {

    /**
     * UMP请求完成
     */
    void onNetworkRequestComplete();
}
