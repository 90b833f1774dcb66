package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdValue: the value of one paid ad event, in micros of the
 * currency. The stand-in SDK never reports one by itself.
 */
public class AdValue {
    public static final int PRECISION_UNKNOWN = 0;
    public static final int PRECISION_ESTIMATED = 1;
    public static final int PRECISION_PUBLISHER_PROVIDED = 2;
    public static final int PRECISION_PRECISE = 3;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
