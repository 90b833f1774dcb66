package com.vungle.ads.internal.util;

/** Stand-in for ImageLoader of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class ImageLoader {
}
