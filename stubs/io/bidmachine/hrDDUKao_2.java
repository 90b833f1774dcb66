package io.bidmachine;

/** Stand-in for hrDDUKao_2 of the BidMachine SDK (not served): only the members this app calls. */
public class hrDDUKao_2 {
    public static java.lang.Object whhQzVhJ(io.bidmachine.NetworkConfig p0) {
        return null;
    }
}
