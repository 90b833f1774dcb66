// Stands in for the Facebook SDK's conversions API settings loader. There is no server to ask.
package cloudbridge;

public final class CloudBridgeSettings {
    public static final String TAG = "CloudBridgeSettings";
}
