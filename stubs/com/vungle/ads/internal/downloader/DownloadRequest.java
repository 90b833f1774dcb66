package com.vungle.ads.internal.downloader;

/** Stand-in for DownloadRequest of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class DownloadRequest {
}
