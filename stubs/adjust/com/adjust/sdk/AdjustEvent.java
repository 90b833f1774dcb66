// Stands in for com.adjust.sdk.AdjustEvent (Adjust attribution SDK), which is not served.
package com.adjust.sdk;

public final class AdjustEvent {
    public final String eventToken;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
