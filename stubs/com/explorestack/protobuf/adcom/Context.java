package com.explorestack.protobuf.adcom;

/** Stand-in for Context of the Explorestack (BidMachine) SDK (not served): only the members this app calls. */
public class Context {
    public static class Device {
        public static class Builder {
            /**
             * These setters keep nothing and return null, where real protobuf builders return the
             * builder.
             */
            public java.lang.Object setCarrier(java.lang.String p0) {
                return null;
            }
            public java.lang.Object setHwv(java.lang.String p0) {
                return null;
            }
            public java.lang.Object setLang(java.lang.String p0) {
                return null;
            }
            public java.lang.Object setMccmnc(java.lang.String p0) {
                return null;
            }
            public void setUa(java.lang.String p0) {
            }
        }
    }
}
