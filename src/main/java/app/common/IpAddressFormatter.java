/*
 * Maps the numeric payment platform of a purchase to the pay_method string sent to the licence
 * server; callers must handle null for any unknown value.
 */
package app.common;

/**
 * The pay_method names the licence server takes for the ways a licence was bought.
 */
public final class IpAddressFormatter {

    /**
     * 2 is a Play subscription and 3 a one-time Play purchase; other values have no name.
     */
    public static String toPayMethod(int payPlatform) {
        switch (payPlatform) {
            case 2:
                return "play_subscription";
            case 3:
                return "play_inapp";
            default:
                return null;
        }
    }
}
