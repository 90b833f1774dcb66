package com.moloco.sdk;

/** Stand-in for ButtonClickListener of the Moloco SDK (not served): only the members this app calls. */
public class ButtonClickListener {
    public static class ClickType {
        public static java.lang.Object values() {
            return null;
        }
    }
}
