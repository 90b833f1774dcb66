// Stands in for the Facebook SDK's callback of the conversions API settings request.
package cloudbridge;

public final class SettingsCallback {
}
