package io.bidmachine.rendering.internal.adform.html;

/** Stand-in for a of the BidMachine SDK (not served): only the members this app calls. */
public class a {
    public static void PmWuSOdO(a a, Object listener, String html) { }
}
