package com.vungle.ads.internal.load;

/** Stand-in for MraidJsLoader$downloadJs$1$2 of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class MraidJsLoader$downloadJs$1$2 {
    public static void PmWuSOdO(java.io.File p0, java.io.File p1, java.io.File p2) {
    }
    public static void nvJULBLc(com.vungle.ads.internal.downloader.AssetDownloadListener.DownloadError error, com.vungle.ads.internal.downloader.DownloadRequest request, java.io.File file) { }
}
