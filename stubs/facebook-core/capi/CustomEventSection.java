// Stands in for the Facebook SDK's conversions API section of a custom event field.
package capi;

public enum CustomEventSection {
    CUSTOM_DATA
}
