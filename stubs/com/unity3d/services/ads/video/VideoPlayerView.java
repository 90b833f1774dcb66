package com.unity3d.services.ads.video;

/** Stand-in for VideoPlayerView of the Unity Ads SDK (not served): only the members this app calls. */
public class VideoPlayerView {
    public void setAudioFocusRequest(int p0) {
    }
}
