package com.applovin.impl;

/** Stand-in for ph of the AppLovin SDK (not served): only the members this app calls. */
public class ph {
    public static com.applovin.impl.o2 nvJULBLc(android.os.Bundle p0) {
        return null;
    }
}
