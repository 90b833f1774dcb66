package com.vungle.ads.internal.downloader;

/** Stand-in for AssetDownloader of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class AssetDownloader {
    public static void nvJULBLc(com.vungle.ads.internal.downloader.AssetDownloader p0, com.vungle.ads.internal.downloader.DownloadRequest p1, com.vungle.ads.internal.downloader.AssetDownloadListener p2) {
    }
}
