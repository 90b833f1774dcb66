package com.vungle.ads.internal.downloader;

/** Stand-in for AssetDownloadListener of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public interface AssetDownloadListener {
    class DownloadError {
    }
}
