package com.vungle.ads.internal.persistence;

/** Stand-in for FilePreferences of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class FilePreferences {
    public static void nvJULBLc(com.vungle.ads.internal.persistence.FilePreferences p0, java.io.Serializable p1) {
    }
}
