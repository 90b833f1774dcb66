// Stands in for the Facebook SDK's conversions API event kinds: an install, custom app events, or
// anything else (which is not sent).
package capi;

public enum EventType {
    MOBILE_APP_INSTALL, CUSTOM, OTHER
}
