// Stands in for the Trustlook cloud-scan SDK's app upload record (package name, MD5 and APK path).
package com.trustlook.sdk.data;

public class whhQzVhJ_2 {
    /** Package name. */
    public String nvJULBLc;
    /** MD5 of the APK. */
    public String whhQzVhJ;
    /** Path of the APK. */
    public String PmWuSOdO;
}
